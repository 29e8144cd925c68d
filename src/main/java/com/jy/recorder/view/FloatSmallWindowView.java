/*
 * Shows the small draggable floating button that reflects the recording state and opens a larger
 * control window when tapped. The constructor reads the recorder and service state to set the
 * button icon and a Chronometer. It then listens on the app EventBus for integer codes that
 * restart, stop, resume or freeze the timer, until the view leaves its window. Dragging moves the
 * window through WindowManager using the LayoutParams given by setParams, which must be called
 * before any touch and before the three-second tip check runs. A tap builds a CropRect describing
 * the control's size and screen position and passes it to FloatWindowManager, which replaces this
 * window with the start or pause big window.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jy.recorder.R;
import com.jy.recorder.bean.CropRect;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.service.RecService;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.RecordState;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.DeviceUtils2;

import java.lang.reflect.Field;

public class FloatSmallWindowView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static float viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static float viewHeight;

    /**
     * 记录控制按钮的宽度
     */
    private float controlWidth;

    /**
     * 记录控制按钮的高度
     */
    private float controlHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;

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
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;

    /**
     * Window position captured by setParams; the delayed tip check compares these with mParams to
     * see whether the window was dragged since then.
     */
    private int x;
    private int y;

    private Context mContext;

    private final View rootView;

    private final View llFloat;
    private final Chronometer viewTimer;
    private final ImageView llControl;
    private final ImageView ivTip;

    /**
     * 标记小悬浮窗是否仍然存在（从窗口移除后置为false）
     */
    private boolean isCreated = false;

    /**
     * Needs a context that can supply WINDOW_SERVICE. setParams must follow before the window is
     * touched or three seconds pass, since both paths read mParams.
     */
    public FloatSmallWindowView(Context context) {
        super(context);
        this.mContext = context;
        isCreated = true;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.float_small_window_layout, this);
        ivTip = (ImageView) rootView.findViewById(R.id.iv_tip);
        llFloat = rootView.findViewById(R.id.ll_small);
        llControl = (ImageView) rootView.findViewById(R.id.ll_control);
        viewWidth = llFloat.getLayoutParams().width;
        viewHeight = llFloat.getLayoutParams().height;
        viewTimer = (Chronometer) rootView.findViewById(R.id.view_timer);
        // Chronometer shows MM:SS until an hour has passed and H:MM:SS after that, so three parts
        // (for example "1:00:00") mean the hour field appeared, and the text is shrunk to 7sp to
        // fit.
        viewTimer.setOnChronometerTickListener(c -> {
            String msg = c.getText().toString();
            String[] split = msg.split(":");
            if (split.length > 2) {
                viewTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            }
        });
        // Every branch below requires RecService to be running; when it is not, the icon and timer
        // keep their layout defaults.
        boolean isServiceRunning = DeviceUtils3.isServiceRunning(mContext,RecService.class.getName());
        // Covers a pending record request that has not reached the recording state: the tip is
        // shown, the flag is cleared so this fires once, and the button shakes.
        if (AppConfig.isRecording && isServiceRunning && !RecordState.isRecording()) {
            ivTip.setVisibility(VISIBLE);
            AppConfig.isRecording = false;
            // After 3 s on the main thread the window is rebuilt. If it was dragged away from the
            // position given to setParams, x takes the last finger x, and the window is re-shown
            // only while this view is still attached and no other small or start window exists.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (x != mParams.x || y != mParams.y) {
                    mParams.x = (int) xInScreen;
                    if (isCreated) {
                        FloatWindowManager.removeSmallWindow(context);
                        if (!FloatWindowManager.hasSmallWindow() && !FloatWindowManager.hasStartBigWindow()) {
                            FloatWindowManager.showSmallWindow(context);
                        }
                    }
                } else {
                    FloatWindowManager.removeSmallWindow(context);
                    FloatWindowManager.showSmallWindow(context);
                }
            }, 3000);
            llControl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        }
        if (isServiceRunning && RecordState.isRecording()) {//在录制
            llControl.setImageResource(R.drawable.ico_recording_back);
            viewTimer.setVisibility(VISIBLE);
            // The Chronometer displays elapsedRealtime minus base, so this base shows the time
            // since AppConfig.startTime plus endTime plus 200 ms.
            viewTimer.setBase(AppConfig.startTime - AppConfig.endTime-200);
            viewTimer.start();
        } else if (isServiceRunning && RecordState.isPaused()) {
            llControl.setImageResource(R.drawable.ico_recording_back);
            viewTimer.setVisibility(VISIBLE);
            // Frozen at endTime: with endTime 65000 the text reads 01:05 and the timer stays
            // stopped.
            viewTimer.setBase(SystemClock.elapsedRealtime() - AppConfig.endTime);
            viewTimer.stop();
            String msg = viewTimer.getText().toString();
            String[] split = msg.split(":");
            if (split.length > 2) {
                viewTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            }
        } else if (isServiceRunning) {
            // Service running but idle: the timer is hidden and reset to 00:00.
            viewTimer.setVisibility(INVISIBLE);
            viewTimer.setBase(SystemClock.elapsedRealtime());
            viewTimer.stop();
        }
        // takeWhile is tested on each event, so the first code received after detach completes the
        // subscription. Until then every code updates this view.
        EventBus.getInstance().toObservable(Integer.class).takeWhile(event -> isCreated).subscribe(action -> {
            switch (action) {
                // Restarts from zero at 9sp, which undoes any earlier shrink to 7sp.
                case 101:
                    viewTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    llControl.setImageResource(R.drawable.ico_recording_back);
                    viewTimer.setVisibility(VISIBLE);
                    viewTimer.setBase(SystemClock.elapsedRealtime());
                    viewTimer.start();
                    break;
                case 103:
                    llControl.setImageResource(R.drawable.ico_norecord_back);
                    viewTimer.setVisibility(GONE);
                    viewTimer.setBase(SystemClock.elapsedRealtime());
                    viewTimer.stop();
                    break;
                // Resumes counting from endTime plus 200 ms, the same offset the constructor's
                // recording branch applies.
                case 130:
                    viewTimer.setBase(SystemClock.elapsedRealtime() - AppConfig.endTime-200);
                    viewTimer.start();
                    break;
                // Freezes at endTime and shrinks the text if the hour field shows.
                case 131:
                    viewTimer.setBase(SystemClock.elapsedRealtime() - AppConfig.endTime);
                    viewTimer.stop();
                    String msg = viewTimer.getText().toString();
                    String[] split = msg.split(":");
                    if (split.length > 2) {
                        viewTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                    }
                    break;
                default:
            }
        });
    }

    /**
     * 附着到窗口时记录小悬浮窗和控制按钮的尺寸。
     */
    @Override
    protected void onAttachedToWindow() {
        // Sizes come from layout params, not measured sizes, so they are the XML values: fixed
        // pixels, or the negative MATCH_PARENT or WRAP_CONTENT constants.
        super.onAttachedToWindow();
        viewWidth = llFloat.getLayoutParams().width;
        viewHeight = llFloat.getLayoutParams().height;
        controlWidth = llControl.getLayoutParams().width;
        controlHeight = llControl.getLayoutParams().height;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the bus subscription at its next event and blocks the delayed re-show.
        isCreated = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving MOVE and UP for the gesture it started.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 记录控制按钮的尺寸和位置，用于展开大悬浮窗
                CropRect cropRect = new CropRect();
                // Top takes the control width and left its height, each less 15dp; right and
                // bottom get the control's screen corner. The big window reads left/top as the
                // size and right/bottom as the origin.
                cropRect.setTop(controlWidth - DeviceUtils2.dpToPx(15));
                cropRect.setLeft(controlHeight - DeviceUtils2.dpToPx(15));

                // While the tip is showing, x restarts from the press point; otherwise the
                // control's offset inside this view is added to the window x. mParams is changed
                // in place but is not pushed to WindowManager here.
                if (ivTip.getVisibility() == VISIBLE) {
                    mParams.x = (int) xDownInScreen;
                } else {
                    mParams.x += llControl.getX();
                }
                cropRect.setRight(mParams.x);
                mParams.y += llControl.getY();
                cropRect.setBottom(mParams.y);

                // 手指几乎没有移动时视为点击
                if (!(xDownInScreen - xInScreen > 20
                        || xDownInScreen - xInScreen < -20
                        || yDownInScreen - yInScreen > 20
                        || yDownInScreen - yInScreen < -20)) {
                    // The idle state opens the start panel and any other state opens the pause
                    // panel, both animating from cropRect.
                    if (RecordState.isIdle()) {
                        FloatWindowManager.removeSmallWindow(mContext);
                        FloatWindowManager.showStartBigWindow(mContext, cropRect);
                    } else {
                        FloatWindowManager.removeSmallWindow(mContext);
                        FloatWindowManager.showPauseBigWindow(mContext, cropRect);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
        x = mParams.x;
        y = mParams.y;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // Subtracting the touch offset keeps the grabbed point under the finger. A touch at (10,
        // 12) in the view with the finger at (300, 500) puts the window at (290, 488).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Looked up once and kept in a static field shared by all instances. If reflection fails
        // the value stays 0, and the lookup is retried on the next call.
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


    /**
     * Parses mm:ss or hh:mm:ss into milliseconds and returns elapsedRealtime minus that, which is
     * a Chronometer base that would show the text; "01:30" gives 90000 ms. Any other part count is
     * treated as zero, and non-numeric parts throw NumberFormatException.
     */
    protected long convertStrTimeToLong(String strTime) {
        String[] times = strTime.split(":");
        long longTime = 0;

        if (times.length == 2) { // mm:ss
            longTime = Integer.parseInt(times[0]) * 1000 * 60
                    + Integer.parseInt(times[1]) * 1000;
        } else if (times.length == 3) // hh:mm:ss
        {
            longTime = Integer.parseInt(times[0]) * 1000 * 60 * 60
                    + Integer.parseInt(times[1]) * 1000 * 60
                    + Integer.parseInt(times[2]) * 1000;

        }
        long delta = SystemClock.elapsedRealtime() - longTime;

        return delta;
    }

}
