/*
 * Shows a full-screen menu panel that animates out of the small floating window's rect and
 * animates back into it before replacing itself with another floating window. The constructor
 * wires every text button to onClick and sets the chronometer from the recording service state.
 * onAttachedToWindow computes the origin centre, scale and screen-centre target that both shrink
 * methods reuse, so these are zero until the view is attached. Button clicks drop fast repeats,
 * may toggle the global paused flag or launch MainActivity, post an integer code through EventBus,
 * and most end by shrinking back to the small window.
 */
package com.jy.recorder.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.bean.CropRect;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.service.RecService;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.PermissionUtils;
import com.jy.recorder.utils.RecordState;

import java.lang.reflect.Field;

/**
 * Full-screen menu overlay that grows out of the small floating window's rect (model) and shrinks
 * back into it. Button clicks post integer codes on EventBus.
 */
public class FloatStopBigWindowView extends LinearLayout implements View.OnClickListener {

    /**
     * Duration in milliseconds shared by the grow animation and both shrink animations.
     */
    private static final long ANIM_TIME = 200L;

    /**
     * Static, so the last constructed instance overwrites them; they hold the declared layout
     * width and height of ll_float, which are negative constants if the layout uses match_parent
     * or wrap_content.
     */
    public static float viewWidth;
    public static float viewHeight;
    /**
     * Screen-centre point set on attach; the panel's start and end translation is the origin
     * centre minus this point.
     */
    private float targetCenterX;
    private float targetCenterY;
    private Context mContext;
    private WindowManager windowManager;

    private View bigCircle;
    private Chronometer viewTimer;
    private int mOriginCenterX;
    private int mOriginCenterY;
    private float mScaleX;
    private float mScaleY;
    private CropRect model;
    private final TextView tvSet;
    private final TextView tvSet_off;
    private final TextView tvMain;
    private final TextView tvJieTu;
    private final TextView tvStop;

    public FloatStopBigWindowView(Context context, CropRect model) {
        super(context);
        mContext = context;
        this.model = model;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_stop_big_window_layout, this);
        View view = findViewById(R.id.ll_float);
        bigCircle = view.findViewById(R.id.rl_bigCircle);
        viewTimer = findViewById(R.id.view_timer);

        tvJieTu = findViewById(R.id.tv_jieTu);
        tvMain = findViewById(R.id.tv_main);
        tvSet = findViewById(R.id.tv_set);
        tvSet_off = findViewById(R.id.tv_set_off);
        tvStop = findViewById(R.id.tv_stop);
        tv_hint = (TextView)findViewById(R.id.tv_hint);

        tv_hint.setOnClickListener(this);
        tvJieTu.setOnClickListener(this);
        tvMain.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvSet_off.setOnClickListener(this);
        tvStop.setOnClickListener(this);

        // Picks which of the set and set_off buttons is visible from the global paused flag, so
        // the menu reflects state set before this view existed.
        changeAnchorStatus(AppConfig.isPaused);

        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showCancel = true;
        }
        // While recording, the base is AppConfig.startTime, which Chronometer reads in the
        // SystemClock.elapsedRealtime timebase, so the display continues from the recording start;
        // if the service runs without recording the timer shows zero and stays stopped; if the
        // service is not running the timer is left untouched.
        boolean serviceRunning = DeviceUtils3.isServiceRunning(mContext, RecService.class.getName());
        if (serviceRunning &&RecordState.isRecording()) {
            viewTimer.setBase(AppConfig.startTime);
            viewTimer.start();
        } else if(serviceRunning) {
            viewTimer.setBase(SystemClock.elapsedRealtime());
            viewTimer.stop();
        }

    }

    private boolean showCancel = false;
    private float xInScreen;
    private float yInScreen;
    private float xInView;
    private float yInView;
    private float xDownInScreen;
    private float yDownInScreen;
    private boolean isPressCancle;
    private long lastClickTime;
    private TextView tv_hint;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without an origin rect no animation runs and the panel keeps its laid-out position,
        // scale and alpha.
        if (model == null) return;

        // 以原位置的中点与屏幕中点作为缩放平移动画的依据
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int centerX = metrics.widthPixels / 2;
        // Centre of the area below the status bar; for a 1080x2340 display with a 63 px status bar
        // this gives (540, 1138). A failed status bar lookup returns 0, giving the full-screen
        // centre.
        int centerY = (metrics.heightPixels - getStatusBarHeight()) / 2;

        mOriginCenterX = (int) (model.getRight() + (model.getLeft()) / 2F);
        mOriginCenterY = (int) (model.getBottom() + (model.getTop()) / 2F);

        int bigWidth = bigCircle.getLayoutParams().width;
        int bigHeight = bigCircle.getLayoutParams().height;

        mScaleX = model.getLeft() / bigWidth;
        mScaleY = model.getTop() / bigHeight;

        targetCenterX = centerX;
        targetCenterY = centerY;

        // Places the panel at the origin offset, scaled and faded to 0.4, then animates it to
        // identity and full opacity.
        bigCircle.setTranslationX(mOriginCenterX - targetCenterX);
        bigCircle.setTranslationY(mOriginCenterY - targetCenterY);
        bigCircle.setScaleX(mScaleX);
        bigCircle.setScaleY(mScaleY);
        bigCircle.setAlpha(0.4f);
        bigCircle.animate()
                .setDuration(ANIM_TIME)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0f)
                .translationY(0f)
                .start();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child button consumed reach here; returning true claims the whole
        // gesture so the ACTION_UP arrives, and releasing anywhere outside the buttons collapses
        // the menu.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            jumpToSmall();
        }
        return true;
    }



    //跳转至小窗口
    public void jumpToSmall() {
        // Reverses the attach animation; the window swap runs only in the end action, so this view
        // is not removed while the animation is still playing.
        bigCircle.animate()
                .setDuration(ANIM_TIME)
                .alpha(0.3f)
                .scaleX(mScaleX)
                .scaleY(mScaleY)
                .translationX(mOriginCenterX - targetCenterX)
                .translationY(mOriginCenterY - targetCenterY)
                .withEndAction(() -> {
                    FloatWindowManager.removeStopBigWindow(mContext);
                    FloatWindowManager.showSmallWindow(mContext);
                })
                .start();
    }
    /**
     * Same shrink as jumpToSmall, but the end action opens the delete window instead of the small
     * window.
     */
    public void jumpToDelete() {
        bigCircle.animate()
                .setDuration(ANIM_TIME)
                .alpha(0.3f)
                .scaleX(mScaleX)
                .scaleY(mScaleY)
                .translationX(mOriginCenterX - targetCenterX)
                .translationY(mOriginCenterY - targetCenterY)
                .withEndAction(() -> {
                    FloatWindowManager.removeStopBigWindow(mContext);
                    FloatWindowManager.showDeleteWindow(mContext);
                })
                .start();
    }


    private WindowManager.LayoutParams mParams;

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }


    @Override
    public void onClick(View v) {
        // A tap within CommonUtils' fast-click window is dropped before any state changes or codes
        // are posted.
        if (CommonUtils.isFastDoubleClick()) {// 快速点击
            return;
        }
        boolean shrinkToSmall = false;
        switch (v.getId()) {
            case R.id.tv_jieTu:
                // Removes the window at once with no shrink animation, so the small window is not
                // restored here.
                FloatWindowManager.removeStopBigWindow(mContext);
                EventBus.getInstance().post(Integer.valueOf(150));
                break;
            case R.id.tv_main:
                DeviceUtils2.bringAppToFront(mContext);
                jumpToMain(0);
                EventBus.getInstance().post(Integer.valueOf(180));
                shrinkToSmall = true;
                break;
            case R.id.tv_stop:
                EventBus.getInstance().post(Integer.valueOf(102));
                shrinkToSmall = true;
                break;
            case R.id.tv_set:
                // Without camera permission a toast is shown and the method returns, leaving the
                // flag unchanged and the menu open.
                if (!PermissionUtils.hasCameraPermission()) {
                    CommonUtils.showToast(getContext(), getContext().getString(R.string.have_disabled_camera_permissions));
                    return;
                }
                // Both set and set_off post the same code 170, so receivers must read
                // AppConfig.isPaused to tell them apart; the flag is therefore written before
                // posting.
                AppConfig.isPaused = true;
                changeAnchorStatus(AppConfig.isPaused);
                EventBus.getInstance().post(Integer.valueOf(170));
                shrinkToSmall = true;
                break;
            case R.id.tv_set_off:
                AppConfig.isPaused = false;
                changeAnchorStatus(AppConfig.isPaused);
                EventBus.getInstance().post(Integer.valueOf(170));
                shrinkToSmall = true;
                break;
            case R.id.tv_hint:
                // Code 160 is always posted, 120 only when the hide-tip preference is false, and
                // the menu stays open in both cases.
                EventBus.getInstance().post(Integer.valueOf(160));

                if (AppPrefs.isFloatHideTip(mContext)) return;

                EventBus.getInstance().post(Integer.valueOf(120));

                break;
            default:
                shrinkToSmall = true;
                break;
        }
        if (shrinkToSmall) {
            jumpToSmall();
        }
    }


    /**
     * AppConfig.screenIndex is written before the launch so MainActivity can read it;
     * FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity. A cancelled
     * PendingIntent is only logged.
     */
    private void jumpToMain(int index) {
        Intent intent = new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.screenIndex = index;
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void changeAnchorStatus(boolean isPaused) {
        if (isPaused) {
            tvSet.setVisibility(View.GONE);
            tvSet_off.setVisibility(View.VISIBLE);

        } else {
            tvSet.setVisibility(View.VISIBLE);
            tvSet_off.setVisibility(View.GONE);

        }
    }


    /**
     * Static cache shared by all instances; 0 means not yet resolved, so a failed lookup is
     * retried on every call.
     */
    private static int statusBarHeight;
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // Reads the platform dimen id by reflection and converts it to pixels with this
                // view's resources; any failure leaves the cache at 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
