/*
 * Shows an expanded floating control panel during a recording, with pause, resume, screenshot,
 * home, stop, hint and a toggle pair driven by AppConfig.isPaused. On construction it picks which
 * button of each toggle pair to show and sets the chronometer from RecordState and AppConfig
 * times. When attached, it animates the big circle from a transform taken from the CropRect into
 * its laid-out place. Most buttons post an integer code on EventBus and then play the reverse
 * animation, whose end swaps this window for the small one. Touches that no button consumes also
 * trigger that reverse animation.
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

public class FloatPauseBigWindowView extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so the last constructed instance's values are shared. They are copied from the
     * layout params of the ll_float container.
     */
    public static float viewWidth;
    public static float viewHeight;


    /**
     * Cached across instances by getStatusBarHeight. It stays 0 until a lookup succeeds.
     */
    private static int statusBarHeight;//通知栏的高度

    private float xInScreen;
    private float yInScreen;
    private long lastClickTime;

    private Context mContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;

    private boolean showCancel = false;

    /**
     * The animation end point is the screen centre, with the status bar height taken off the
     * vertical extent. The circle's translation is the start offset minus this point.
     */
    private float targetCenterX; //目标点X坐标
    private float targetCenterY;
    private int mOriginCenterX;  //初始点X坐标
    private int mOriginCenterY;
    private CropRect model;

    private float mScaleX;
    private float mScaleY;

    private View bigCircle; //大圆圈

    private final TextView tvResume;
    private final TextView tvPause;
    private Chronometer viewTimer;
    private final TextView tvJieTu;
    private final TextView tvMain;
    private final TextView tvSet;
    private final TextView tvSet_off;
    private final TextView tvStop;
    private TextView tv_hint;

    private static final long ANIM_TIME = 200;


    /**
     * Both toggle pairs are set before the timer, so the buttons already reflect the state when
     * the view is first drawn.
     */
    public FloatPauseBigWindowView(Context context, CropRect cropRect) {
        super(context);
        mContext = context;
        model = cropRect;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View root = LayoutInflater.from(context).inflate(R.layout.float_pause_big_window_layout,this);
        View view = root.findViewById(R.id.ll_float);
        bigCircle = view.findViewById(R.id.rl_bigCircle);
        tvPause = (TextView) root.findViewById(R.id.tv_pause);
        tvResume = (TextView) root.findViewById(R.id.tv_resume);
        viewTimer = (Chronometer) root.findViewById(R.id.view_timer);
        tvJieTu = (TextView) root.findViewById(R.id.tv_jieTu);
        tvMain = (TextView) root.findViewById(R.id.tv_main);
        tvSet = (TextView) root.findViewById(R.id.tv_set);
        tvSet_off = (TextView) root.findViewById(R.id.tv_set_off);
        tvStop = (TextView) root.findViewById(R.id.tv_stop);
        tv_hint=(TextView)root.findViewById(R.id.tv_hint);
        tv_hint.setOnClickListener(this);
        tvJieTu.setOnClickListener(this);
        tvMain.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvSet_off.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        tvPause.setOnClickListener(this);
        tvResume.setOnClickListener(this);

        changeAnchorStatus(AppConfig.isPaused);
        changeRecordStatus(RecordState.isPaused());

        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            showCancel = true;
        }

        // The timer is set only while RecService is running. When paused, the base is
        // elapsedRealtime minus AppConfig.endTime, so the chronometer shows endTime as the elapsed
        // value and stays frozen. Running but neither recording nor paused shows zero, stopped. If
        // the service is not running, the base is left as it is.
        boolean running = DeviceUtils3.isServiceRunning(mContext,RecService.class.getName());
        if (running && RecordState.isRecording()) {
            viewTimer.setBase(AppConfig.startTime - AppConfig.endTime - ANIM_TIME);
            viewTimer.start();
        }else if(running && RecordState.isPaused()){
            viewTimer.setBase(SystemClock.elapsedRealtime() - AppConfig.endTime);
            viewTimer.stop();
        }else if(running){
            viewTimer.setBase(SystemClock.elapsedRealtime());
            viewTimer.stop();
        }
    }

    /**
     * With a null CropRect nothing is animated and the circle stays at its layout position,
     * centred with no scaling.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (model == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenCenterX = dm.widthPixels / 2;
        int screenCenterY = (dm.heightPixels - getStatusBarHeight()) / 2;
        //初始位置
        mOriginCenterX = (int) (model.getRight() + model.getLeft() / 2f);
        mOriginCenterY = (int) (model.getBottom() + model.getTop() / 2f);

        int circleWidth = bigCircle.getLayoutParams().width;
        int circleHeight = bigCircle.getLayoutParams().height;

        mScaleX = model.getLeft() / circleWidth;
        mScaleY = model.getTop() / circleHeight;

        targetCenterX = screenCenterX;
        targetCenterY = screenCenterY;

        // The start transform is applied first and then animated to identity over ANIM_TIME. Alpha
        // rises from 0.4 to 1, scale goes to 1 and translation to 0.
        bigCircle.setTranslationX(mOriginCenterX - targetCenterX);
        bigCircle.setTranslationY(mOriginCenterY - targetCenterY);
        bigCircle.setScaleX(mScaleX);
        bigCircle.setScaleY(mScaleY);
        bigCircle.setAlpha(0.4f);

        bigCircle.animate().setDuration(ANIM_TIME).alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).start();

    }

    /**
     * Always returns true so the view keeps receiving the gesture. Only ACTION_UP acts, collapsing
     * the panel; taps on buttons are consumed by the buttons and do not reach here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                jumpToSmall();
                break;
        }
        return true;
    }

    /**
     * Runs the opening animation in reverse, back to the stored scale and offset with 0.3 alpha.
     * withEndAction runs only when the animation ends normally, so a cancelled animation leaves
     * this window in place.
     */
    public void jumpToSmall() {
        bigCircle.animate().setDuration(ANIM_TIME).alpha(0.3f)
                .scaleX(mScaleX).scaleY(mScaleY)
                .translationX(mOriginCenterX - targetCenterX)
                .translationY(mOriginCenterY - targetCenterY)
                .withEndAction(() -> {
                    FloatWindowManager.removePauseBigWindow(mContext);
                    FloatWindowManager.showSmallWindow(mContext);
                }).start();
    }

    /**
     * Same reverse animation as jumpToSmall, but it ends in the delete window instead of the small
     * one.
     */
    public void jumpToDelete() {
        bigCircle.animate().setDuration(ANIM_TIME).alpha(0.3f)
                .scaleX(mScaleX).scaleY(mScaleY)
                .translationX(mOriginCenterX - targetCenterX)
                .translationY(mOriginCenterY - targetCenterY)
                .withEndAction(() -> {
                    FloatWindowManager.removePauseBigWindow(mContext);
                    FloatWindowManager.showDeleteWindow(mContext);
                }).start();
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped, so a second tap during the 200 ms collapse cannot post
        // another event.
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        // true: the window is left as it is instead of shrinking back to the small window
        boolean flag = true;
        switch (view.getId()){
            case R.id.tv_main:
                flag = false;
                DeviceUtils2.bringAppToFront(mContext);
                jumpToMain(0);
                EventBus.getInstance().post(Integer.valueOf(180));
                break;
            case R.id.tv_pause:
                flag = false;
                EventBus.getInstance().post(Integer.valueOf(133));
                break;
            case R.id.tv_resume:
                flag = false;
                EventBus.getInstance().post(Integer.valueOf(132));
                break;
            // Posts 160 every time. Event 120 is posted only when the hide-tip preference is off.
            // In both cases the panel stays open.
            case R.id.tv_hint:
                EventBus.getInstance().post(Integer.valueOf(160));
                //如果设置了 "不再提示。关闭消息提示框"，不再现实消息提示框
                if(AppPrefs.isFloatHideTip(mContext)){
                    return;
                }
                EventBus.getInstance().post(Integer.valueOf(120));
                break;
            case R.id.tv_set:
                // Without camera permission a toast is shown and the panel stays open. With it,
                // AppConfig.isPaused is set to true, the buttons swap and 170 is posted.
                // tv_set_off posts the same 170, so the two differ only in the flag value.
                if (!PermissionUtils.hasCameraPermission()) {
                    CommonUtils.showToast(getContext(),
                            getContext().getString(R.string.have_disabled_camera_permissions));
                    return;
                } else {
                    flag = false;
                    AppConfig.isPaused = true;
                    changeAnchorStatus(AppConfig.isPaused);
                    EventBus.getInstance().post(Integer.valueOf(170));
                }
                break;
            case R.id.tv_set_off:
                flag = false;
                AppConfig.isPaused = false;
                changeAnchorStatus(AppConfig.isPaused);
                EventBus.getInstance().post(Integer.valueOf(170));
                break;
            // The panel is removed at once, without the collapse animation, before 150 is posted.
            // flag stays true, so jumpToSmall is not run on a window that is already gone.
            case R.id.tv_jieTu:
                FloatWindowManager.removePauseBigWindow(mContext);
                EventBus.getInstance().post(Integer.valueOf(150));
                break;
            case R.id.tv_stop:
                flag = false;
                EventBus.getInstance().post(Integer.valueOf(102));
                break;
            default:
                flag = false;
                break;
        }

        if (!flag) {
            jumpToSmall();
        }
    }

    /**
     * AppConfig.screenIndex is written before the intent is sent.
     */
    private void jumpToMain(int index) {
        Intent mainIntent = new Intent(mContext, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.screenIndex = index;
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void changeAnchorStatus(boolean mToggle) {
        if (mToggle) {
            tvSet.setVisibility(GONE);
            tvSet_off.setVisibility(VISIBLE);
        } else {
            tvSet.setVisibility(VISIBLE);
            tvSet_off.setVisibility(GONE);
        }
    }

    private void changeRecordStatus(boolean pause){
        if(pause){
            tvPause.setVisibility(GONE);
            tvResume.setVisibility(VISIBLE);
        }else{
            tvPause.setVisibility(VISIBLE);
            tvResume.setVisibility(GONE);
        }
    }

    /**
     * Reads the framework's internal status_bar_height resource id by reflection and converts it
     * to pixels. On any failure the stack trace is printed and 0 is returned, and the lookup is
     * tried again on the next call because the cache is still 0.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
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
