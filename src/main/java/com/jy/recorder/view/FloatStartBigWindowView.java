/*
 * Shows the expanded floating panel that grows out of the small button, offers several action
 * buttons, and shrinks back into the small button. The CropRect from the small window supplies the
 * control's size in left/top and its screen position in right/bottom. onAttachedToWindow turns
 * these into a start scale and offset for the circle, and jumpToSmall and jumpToDelete play the
 * same motion in reverse before FloatWindowManager swaps windows. Most button clicks post integer
 * codes on the app EventBus and update shared AppConfig flags, then collapse the panel. A bus
 * subscription reacting to code 104 lives from construction until detach.
 */
package com.jy.recorder.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.animation.FloatWindowInterpolator;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.bean.CropRect;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.PermissionUtils;
import com.jy.recorder.utils.RecordState;
import com.jy.recorder.utils.DeviceUtils2;

import java.lang.reflect.Field;

import rx.Subscription;

public class FloatStartBigWindowView extends LinearLayout implements View.OnClickListener {

    /**
     * 记录大悬浮窗的宽度
     */
    public static float viewWidth;

    /**
     * 记录大悬浮窗的高度
     */
    public static float viewHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在大悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在大悬浮窗的View上的纵坐标的值
     */
    private float yInView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams mParams;

    private Context mContext;

    /**
     * Size and position of the small window's control; when null, the opening animation is
     * skipped.
     */
    private CropRect model;

    private View bigCircle;

    /**
     * Start offset and scale of the circle. They are set on attach and reused by the collapse
     * animations, so each collapse ends where the opening began.
     */
    private int mOriginCenterX;
    private int mOriginCenterY;
    private float targetCenterX;
    private float targetCenterY;
    private float mScaleX;
    private float mScaleY;


    private final static long ANIM_TIME = 300;
    private final TextView tvJieTu;
    private final TextView tvMain;
    private final TextView tvSet;
    private final TextView tvSet_off;
    private final TextView tvStart;
    private final TextView tvStop;
    private final TextView tvOnPause;
    private final TextView tvCenter;
    private final Subscription busSubscription;
    private boolean isPressCancle;
    private long lastClickTime;
    private TextView tv_hint;


    public FloatStartBigWindowView(Context context, CropRect model) {
        super(context);
        this.mContext = context;
        this.model = model;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.float_start_big_window_layout, this);
        View llFloat = view.findViewById(R.id.ll_float);
        bigCircle = llFloat.findViewById(R.id.rl_bigCircle);
        tvCenter = (TextView) view.findViewById(R.id.tv_center);
        tvJieTu = (TextView) view.findViewById(R.id.tv_jieTu);
        tvMain = (TextView) view.findViewById(R.id.tv_main);
        tvSet = (TextView) view.findViewById(R.id.tv_set);
        tvSet_off = (TextView) view.findViewById(R.id.tv_set_off);
        // Touches only tvSet and tvSet_off, so this call must stay after their lookups; the shared
        // AppConfig.isPaused decides which of the two is shown.
        changeAnchorStatus(AppConfig.isPaused);
        tvStart = (TextView) view.findViewById(R.id.tv_rec);
        tvStop = (TextView) view.findViewById(R.id.tv_stop);
        tvOnPause = (TextView) view.findViewById(R.id.tv_onPause);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);

        tvJieTu.setOnClickListener(this);
        tvMain.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvSet_off.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        tvOnPause.setOnClickListener(this);
        tv_hint.setOnClickListener(this);

        viewWidth = llFloat.getLayoutParams().width;
        viewHeight = llFloat.getLayoutParams().height;
        // While recording, the stop button shows and the start and tvJieTu buttons are hidden; any
        // other state shows the reverse.
        if (RecordState.isRecording()) {
            tvJieTu.setVisibility(GONE);
            tvStart.setVisibility(GONE);
            tvStop.setVisibility(VISIBLE);
        } else {
            tvJieTu.setVisibility(VISIBLE);
            tvStart.setVisibility(VISIBLE);
            tvStop.setVisibility(GONE);
        }
        if (AppConfig.isPortrait) {
            tvCenter.setText(getResources().getString(R.string.text_shuping_rec));
        } else {
            tvCenter.setText(getResources().getString(R.string.text_hengping_rec));
        }
        // Code 104 clears the shared paused flag and shows tvSet again. The subscription is kept
        // so that onDetachedFromWindow can end it.
        busSubscription = EventBus.getInstance().toObservable(Integer.class).subscribe(action -> {
            if (action == 104) {
                AppConfig.isPaused = false;
                changeAnchorStatus(AppConfig.isPaused);
            }
        });

    }

    /** A removed window is never shown again, so it stops listening to the bus. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        busSubscription.unsubscribe();
    }

    /**
     * 从小悬浮窗的位置展开大悬浮窗的动画。
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (model == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The circle's resting position is the screen center, with Y counted below the status bar.
        int screenCenterX = metrics.widthPixels / 2;
        int screenCenterY = (metrics.heightPixels - getStatusBarHeight()) / 2;

        // The origin center is the control corner plus half its size: right 100 and left 60 give
        // 130.
        mOriginCenterX = (int) (model.getRight() + model.getLeft() / 2.0F);
        mOriginCenterY = (int) (model.getBottom() + model.getTop() / 2.0F);

        int circleWidth = bigCircle.getLayoutParams().width;

        int circleHeight = bigCircle.getLayoutParams().height;
        // Scale is the control size over the circle's laid-out size, so the circle starts at the
        // size of the control.
        mScaleX = model.getLeft() / circleWidth;
        mScaleY = model.getTop() / circleHeight;


        targetCenterX = screenCenterX;
        targetCenterY = screenCenterY;
        // Translation is origin minus target, so the circle first sits over the control. An origin
        // of 130 with a screen center of 540 gives -410, and the animation then runs it to 0.
        bigCircle.setTranslationX(mOriginCenterX - targetCenterX);
        bigCircle.setTranslationY(mOriginCenterY - targetCenterY);
        bigCircle.setScaleX(mScaleX);
        bigCircle.setScaleY(mScaleY);
        bigCircle.setAlpha(0.4f);
        bigCircle.animate()
                .setDuration(ANIM_TIME)
                .alpha(1f)
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0)
                .setInterpolator(new FloatWindowInterpolator())
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release that reaches this view rather than a button collapses the panel; returning
        // true keeps the gesture here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            jumpToSmall();
        }
        return true;
    }

    /**
     * Reverses the opening animation. The window swap runs in the end action, so it waits for the
     * motion to finish.
     */
    public void jumpToSmall() {
        bigCircle.animate()
                .setDuration(ANIM_TIME)
                .alpha(0.2f)
                .scaleX(mScaleX)
                .scaleY(mScaleY)
                .translationX(mOriginCenterX - targetCenterX)
                .translationY(mOriginCenterY - targetCenterY)
                .withEndAction(() -> {
                    FloatWindowManager.removeStartBigWindow(mContext);
                    FloatWindowManager.showSmallWindow(mContext);
                })
                .start();
    }

    /**
     * Same collapse motion, but it ends by showing the delete window instead of the small one.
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
                    FloatWindowManager.removeStartBigWindow(mContext);
                    FloatWindowManager.showDeleteWindow(mContext);
                })
                .start();
    }


    /**
     * 将大悬浮窗的参数传入。
     *
     * @param params 大悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    @Override
    public void onClick(View v) {
        // Taps caught by the fast-click check are dropped before any state changes.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        boolean isJumpToSmall = false;
        switch (v.getId()) {
            // Posts 160 every time, and posts 120 only when the hide-tip preference is off; the
            // panel stays open either way.
            case R.id.tv_hint:
                EventBus.getInstance().post(160);
                if (AppPrefs.isFloatHideTip(mContext)) {
                    return;
                }
                EventBus.getInstance().post(120);
                break;
            case R.id.tv_jieTu:
                // Removed at once without the collapse animation, and the small window is not
                // shown here.
                FloatWindowManager.removeStartBigWindow(mContext);
                EventBus.getInstance().post(150);//开始截图
                break;
            case R.id.tv_main:
                // A transferState above zero keeps the panel open with a toast: 1 shows the upload
                // message, and any other positive value shows the download message.
                if (AppConfig.transferState > 0) {
                    CommonUtils.showToastOnUiThread((AppConfig.transferState == 1) ? "视频上传中，请稍后..." : "视频下载中，请稍后...");
                    return;
                }
                DeviceUtils2.bringAppToFront(mContext);
                jumpToMain(0);
                EventBus.getInstance().post(180);
                isJumpToSmall = true;
                break;
            case R.id.tv_rec:
                // The shared mute flag is set before 100 is posted, so subscribers see it when
                // they handle the code.
                AppConfig.isMuted = true;
                EventBus.getInstance().post(100);//大悬浮开始
                isJumpToSmall = true;
                break;
            case R.id.tv_onPause:
                CommonUtils.showToastOnUiThread(getContext().getString(R.string.not_started_recording));
                isJumpToSmall = true;
                break;
            case R.id.tv_set:
                // Without camera permission only a toast is shown, and the panel stays open.
                if (!PermissionUtils.hasCameraPermission()) {
                    CommonUtils.showToastOnUiThread(getContext().getString(R.string.have_disabled_camera_permissions));//摄像头权限已禁用
                    return;
                }
                AppConfig.isPaused = true;
                changeAnchorStatus(AppConfig.isPaused);
                EventBus.getInstance().post(170);
                isJumpToSmall = true;
                break;
            case R.id.tv_set_off:
                AppConfig.isPaused = false;
                changeAnchorStatus(AppConfig.isPaused);
                EventBus.getInstance().post(170);
                isJumpToSmall = true;
                break;
            default:
                isJumpToSmall = true;
                break;
        }
        // Only branches that set the flag collapse the panel: tv_hint leaves it open and tv_jieTu
        // has already removed it.
        if (isJumpToSmall) {
            jumpToSmall();
        }
    }

    private void changeAnchorStatus(boolean isPaused) {
        // Exactly one of tvSet and tvSet_off is visible at a time.
        if (isPaused) {
            tvSet.setVisibility(GONE);
            tvSet_off.setVisibility(VISIBLE);
        } else {
            tvSet.setVisibility(VISIBLE);
            tvSet_off.setVisibility(GONE);
        }
    }


    private void jumpToMain(int screenIndex) {
        Intent intent = new Intent(mContext, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // screenIndex is written to shared AppConfig before the launch is sent. Starting an
        // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        AppConfig.screenIndex = screenIndex;
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Same cached reflective lookup as in the small window, but in this class's own static
        // field, so each class resolves it once.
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
