/*
 * Confirmation dialog that turns into a download or publish progress display, kept as one shared
 * instance so other code can push progress to it through static calls. show replaces any visible
 * instance, and setupViews fills the title, prompt and buttons by type. Confirming reveals the
 * progress area and tells the listener. Later updateProgress calls are drawn into that area until
 * dismissProgress closes it and resets AppConfig.countN to 0.
 */
package com.jy.recorder.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.VideoDbUtils;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.view.waterwave.WaterWaveProgress;

public class LoadProgressDialog extends BaseDlg2 {

    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_PUBLISH = 1;
    public static final int TYPE_WALLPAPER = 2;

    private WaterWaveProgress progressView;
    private TextView tipView;

    private Activity activity;
    private int type = TYPE_DOWNLOAD;
    private String progressPrefix;

    private ProgressDialogListener listener;
    /**
     * The current dialog used by the static methods. show sets it, and only dismissProgress clears
     * it, and only when that dialog was still showing.
     */
    private static LoadProgressDialog sInstance;

    public LoadProgressDialog(@NonNull Activity activity, int type, ProgressDialogListener listener) {
        super(activity);
        setContentLayout(R.layout.load_progress_dialog_v2);
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        setupViews();
    }

    /**
     * Starts with the progress area hidden and setCancelable(false), so the back key and outside
     * taps don't close it. The wallpaper type skips confirmation and acts as if confirm had
     * already been pressed.
     */
    @Override
    public void onContentViewCreated(View contentView) {
        progressView = (WaterWaveProgress) findViewById(R.id.wwp_progress);
        tipView = (TextView) findViewById(R.id.tv_tip);

        contentContainer.setVisibility(View.GONE);
        setCancelable(false);
        if (TYPE_WALLPAPER == type) {
            contentContainer.setVisibility(View.VISIBLE);
            hideButtons();
            if (null != listener) {
                listener.onProgressDone();
            }
        }

    }

    /**
     * Does nothing when no dialog has been shown or dismissProgress has cleared the last one.
     */
    public static void updateProgress(long progress, long total) {
        if (sInstance != null) {
            sInstance.refreshProgress(progress, total);
        }
    }

    /**
     * A dialog that is still showing is dismissed first, so at most one is visible. Window
     * attributes are set after show(). The width is 80% of the default display's width, so 1080 px
     * gives 864 px, and the height wraps.
     */
    public static void show(Activity activity, int type, ProgressDialogListener listener) {
        if (sInstance != null && sInstance.isShowing()) {
            sInstance.dismiss();
        }
        sInstance = new LoadProgressDialog(activity, type, listener);
        sInstance.show();
        sInstance.getWindow().setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = sInstance.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        sInstance.getWindow().setAttributes(lp);
    }

    public static void dismissProgress() {
        AppConfig.countN = 0;
        if (sInstance != null && sInstance.isShowing()) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    /**
     * Publish gets its own prefix and title, and sets countN to 1. Every other type, wallpaper
     * included, uses the download prefix and title and sets countN to 2. Only the prompt text
     * differs between download and wallpaper.
     */
    private void setupViews() {
        progressPrefix = type == TYPE_PUBLISH ? "发布进度：" : "下载进度：";
        AppConfig.countN = type == TYPE_PUBLISH ? 1 : 2;
        this.setTitleText(type == TYPE_PUBLISH ? "发布" : "下载");
        switch (type) {
            case TYPE_DOWNLOAD:
                setContentText("确认将视频下载到本地？");
                break;
            case TYPE_PUBLISH:
                setContentText("发布的视频经平台审核通过后,可被其他用户查看,确认发布视频？");
                break;
            case TYPE_WALLPAPER:
                setContentText("设置视频壁纸，需首先将视频下载到本地。是否确认下载？");
                break;
        }
        setLeftButton("取消", DismissClickListener.getInstance());
        setRightButton("确定", ConfirmClickListener2.of(this));
    }

    static void onCancelClicked(View view) {
        dismissProgress();
    }

    void onConfirmClicked(View view) {
        contentContainer.setVisibility(View.VISIBLE);
        hideButtons();
        if (null != listener) {
            listener.onProgressDone();
        }
    }

    /**
     * Both sizes go through formatFileSize. The percentage is progress times 100 over total,
     * truncated to int, so 512 of 2048 bytes gives 25.
     */
    public void refreshProgress(long progress, long total) {
        tipView.setText(progressPrefix + VideoDbUtils.formatFileSize(progress) + "/" + VideoDbUtils.formatFileSize(total));
        progressView.setProgress((int) (progress * 100f / total));
    }

    public interface ProgressDialogListener {
        void onProgressDone();
    }
}
