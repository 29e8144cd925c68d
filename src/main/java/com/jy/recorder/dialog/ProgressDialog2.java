/*
 * Runs a confirm-then-progress dialog for saving, publishing or wallpaper downloads through a
 * single static instance. show replaces any dialog that is showing, and initViews sets the title
 * and tip by mode and shows the cancel and ensure buttons. Ensure swaps the buttons for a
 * water-wave progress view and calls ProgressListener.onConfirm, after which updateProgress feeds
 * byte counts to the current instance. Cancel reaches dismissCurrent through CancelClickListener2
 * and handleCancel; dismissCurrent resets AppConfig.countN and clears the instance.
 */
package com.jy.recorder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.VideoDbUtils;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.view.waterwave.WaterWaveProgress;

public class ProgressDialog2 extends Dialog {

    public static final int MODE_CONFIRM_SAVE = 0;
    public static final int MODE_PUBLISH = 1;
    public static final int MODE_WALLPAPER = 2;

    /**
     * This is the dialog all static methods act on; show sets it and dismissCurrent clears it.
     */
    private static ProgressDialog2 instance;
    private TextView tipView;
    private WaterWaveProgress progressView;
    private LinearLayout buttonLayout;
    private ProgressListener listener;
    private String progressPrefix;
    private int mode = MODE_CONFIRM_SAVE;
    private Activity activity;
    private TextView titleView;

    public ProgressDialog2(@NonNull Activity activity, int mode, ProgressListener listener) {
        super(activity, R.style.Dialog_All_Width);
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Does nothing when no instance exists, so progress reported after dismissCurrent is dropped.
     */
    public static void updateProgress(long rcvLen, long fileSize) {
        if (instance != null) {
            instance.refreshProgress(rcvLen, fileSize);
        }
    }

    public static void show(Activity activity, int mode, ProgressListener listener) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        instance = new ProgressDialog2(activity, mode, listener);
        // show() triggers onCreate, so the window is sized after setContentView and initViews have
        // run.
        instance.show();
        instance.getWindow().setGravity(Gravity.CENTER);

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        // Width is 80% of the default display width; for example, 1080px gives 864px.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        instance.getWindow().setAttributes(lp);
    }

    public static void dismissCurrent() {
        // countN is reset even when no dialog is showing.
        AppConfig.countN = 0;
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            // instance is cleared only if the dialog was showing; otherwise it keeps its
            // reference.
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_progress_dialog);
        initViews();
    }

    private void initViews() {
        // Only MODE_PUBLISH gets the publish prefix and title; the save and wallpaper modes both
        // count as downloads, and countN becomes 1 for publish and 2 otherwise.
        progressPrefix = mode == MODE_PUBLISH ? "发布进度：" : "下载进度：";
        AppConfig.countN = mode == MODE_PUBLISH ? 1 : 2;
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(mode == MODE_PUBLISH ? "发布" : "下载");
        tipView = findViewById(R.id.tv_tip);
        // A mode other than the three constants leaves the tip text as the layout defines it.
        switch (mode) {
            case MODE_CONFIRM_SAVE:
                tipView.setGravity(Gravity.CENTER);
                tipView.setText("确认将视频下载到本地？");
                break;
            case MODE_PUBLISH:
                tipView.setGravity(Gravity.LEFT);
                tipView.setText("发布的视频经平台审核通过后,可被其他用户查看,确认发布视频？");
                break;
            case MODE_WALLPAPER:
                tipView.setGravity(Gravity.LEFT);
                tipView.setText("设置视频壁纸，需首先将视频下载到本地。是否确认下载？");
                break;
            default:
                break;
        }

        progressView = findViewById(R.id.wwp_progress);
        progressView.setVisibility(View.GONE);

        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        buttonLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.bt_cancel).setOnClickListener(CancelClickListener2.getInstance());
        findViewById(R.id.bt_ensure).setOnClickListener(EnsureClickListener.newInstance(this));

        // Not cancelable, so back press and outside touches do nothing; the dialog closes through
        // the cancel button or dismissCurrent.
        setCancelable(false);
    }

    /**
     * The clicked view is not used; cancel always acts on the static instance through
     * dismissCurrent.
     */
    private static void onCancelClicked(View view) {
        dismissCurrent();
    }

    /**
     * Hides the buttons and clears the tip before calling the listener, so progress text starts
     * from an empty tip.
     */
    final void onEnsureClicked(View view) {
        progressView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        tipView.setText("");

        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void refreshProgress(long rcvLen, long fileSize) {
        tipView.setText(progressPrefix + VideoDbUtils.formatFileSize(rcvLen) + "/" + VideoDbUtils.formatFileSize(fileSize));
        // Float math gives the percentage: 512 of 2048 bytes gives 25. A fileSize of 0 yields
        // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        progressView.setProgress((int) (rcvLen * 100f / fileSize));
    }

    /**
     * Package-level entry point for CancelClickListener2, since onCancelClicked is private.
     */
    static void handleCancel(View view) {
        onCancelClicked(view);
    }

    public interface ProgressListener {
        void onConfirm();
    }
}
