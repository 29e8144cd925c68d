/*
 * Plays a video with a drawing canvas over it, burns the canvas into the video as a watermark
 * image, and returns the new path to the caller. initViews wires the views and then reads the
 * intent, and onResume starts playback while the player is visible. The bottom button checks that
 * something is drawn and that the edit quota allows it, then pauses playback, saves the canvas as
 * a PNG and passes it to FunctionWrapper.addWatermark. On success the result replaces videoPath
 * and edited becomes true. edited makes exit ask for confirmation and lets the right button set
 * RESULT_OK with the path. adjustCanvasLayout keeps the canvas aligned with the video surface when
 * the size changes or a synthesis finishes.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.dialog.ExitDialog;
import com.jy.recorder.ffmpeg.FunctionWrapper;
import com.jy.recorder.ffmpeg.ResultCallback;
import com.jy.recorder.media.IjkVideoView;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.BitmapUtils;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.view.GoVipHintDialog;

import java.io.File;

import me.alnerix.imaging.view.IMGView;
import me.alnerix.imaging.widget.ImgEditOptionsLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 加水印视图
 * <p>
 * <p>
 * 该视图用于编辑视频加水印
 */
public class WaterVideoActivity extends BaseActivity implements View.OnClickListener, IjkVideoView.VideoStateListener {

    private static final String TAG = "JY-WaterVideoActivity";

    private TextView leftText;
    private TextView rightText;
    private TextView bottomBtnText;
    private TextView bottomBtnTip;
    private RelativeLayout topContainer;
    private IjkVideoView videoView;
    private ImgEditOptionsLayout watermarkTools;
    private IMGView imageCanvas;
    private LinearLayout bottomBtn;
    /**
     * Path of the video shown; each synthesis result replaces it, so a second watermark is applied
     * on top of the first output.
     */
    private String videoPath;
    /**
     * Becomes true after a successful synthesis; it enables returning a result and the exit
     * confirmation.
     */
    private boolean edited = false;

    /**
     * Refuses an empty or non-existent path with a toast instead of opening the screen; func is
     * passed through as the watermark tools' mode.
     */
    public static void start(FragmentActivity context, String videoPath, int func, int requestId) {
        if (TextUtils.isEmpty(videoPath) || !(new File(videoPath).exists())) {
            CommonUtils.showToast(context, "视频不存在！");
            return;
        }
        Intent intent = new Intent(context, WaterVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("func", func);
        context.startActivityForResult(intent, requestId);
    }

    /**
     * Must run after setupViews, since it uses watermarkTools, videoView and imageCanvas; a
     * missing func extra gives mode 0.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        videoPath = intent.getStringExtra("videoPath");
        int watermarkId = intent.getIntExtra("func", 0);
        watermarkTools.setMode(watermarkId);
        edited = false;
        videoView.setVideoPath(videoPath);
        imageCanvas.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    /**
     * Starts the player only while its view is visible and returns whether start was called.
     */
    private boolean resumePlayback() {
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            // 开始播放
            videoView.start();
            return true;
        }
        return false;
    }

    private void pausePlayback() {
        // Does nothing when already paused, so onStop and applyWatermark can both call it.
        if (videoView != null && videoView.isPlaying()) {
            IjkMediaPlayer.native_profileEnd();
            videoView.pause();
        }
    }

    private void seekTo(int time) {
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.seekTo(time);
        }
    }

    private boolean canStartPlayback() {
        if (videoView == null || videoView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(videoPath))
            return false;
        return !videoView.isPlaying();
    }

    private void setupViews() {
        rightText     = (TextView) findViewById(R.id.right_text);
        leftText      = (TextView) findViewById(R.id.left_text);
        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);

        watermarkTools = (ImgEditOptionsLayout) findViewById(R.id.watermask_tools);
        imageCanvas = (IMGView) findViewById(R.id.image_canvas);
        // The tools draw into this canvas, and synthesizeVideo later exports it through
        // getCanvasBitmap.
        watermarkTools.setCanvasImgView(imageCanvas);
        watermarkTools.applyDoodleSettings();

        topContainer   = (RelativeLayout) findViewById(R.id.top_container);
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        videoView.setVideoStateListener(this);
        // 关闭播放/暂停按钮
        videoView.setShowPlayOption(false);
        videoView.setRotationListener(new IjkVideoView.RotationListener() {
            @Override
            public void onRotationChanged(int rotation) {
                // Passes the video size to the tools after a rotation, but only when both width
                // and height are greater than zero.
                if (watermarkTools != null && videoView.getVideoWidthHeight()[0] > 0 && videoView.getVideoWidthHeight()[1] > 0)
                    watermarkTools.setCanvasImgParams(videoView.getVideoWidthHeight());
            }
        });

        bottomBtn      = (LinearLayout) findViewById(R.id.bottom_btn);
        bottomBtnText      = (TextView) findViewById(R.id.bottom_btn_txt);
        bottomBtnTip = (TextView) findViewById(R.id.bottom_btn_tip);
        bottomBtn.setOnClickListener(this);
    }

    @Override
    public void setRightTextEnabled(boolean isEnabled) {
        // Switches the right button between its normal colour and the disabled colour along with
        // its clickable and enabled state; reloadVideo enables it after a synthesis.
        if (isEnabled) {
            rightText.setTextColor(getResources().getColor(R.color.text_gray_black));
            rightText.setClickable(true);
            rightText.setEnabled(true);
        } else {
            rightText.setTextColor(getResources().getColor(R.color.text_disable));
            rightText.setClickable(false);
            rightText.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_video;
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public void initViews() {
        setupViews();
        loadIntentData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                if (!confirmExit()) finish();
                break;
            case R.id.right_text:
                // Without an edit the activity finishes with no result set, so the caller gets
                // Android's default RESULT_CANCELED.
                if (edited) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("path", videoPath);
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
                break;

            case R.id.bottom_btn:
                // An idle canvas means nothing is drawn; this check comes before the quota, so no
                // use is counted in that case.
                if (watermarkTools.isCanvasIdle()) {
                    Toast.makeText(WaterVideoActivity.this, getString(R.string.no_watermark_added), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The quota is checked before synthesis, so a non-VIP use is counted even if the
                // synthesis later fails.
                if (!checkWatermarkQuota()) return;
                applyWatermark();
                break;
        }
    }

    /**
     * 退出
     * 如果已完成合成则先弹出确认提示并返回 true，否则返回 false 由调用方直接退出
     */
    private boolean confirmExit() {
        if (!edited) return false;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("exit");
        // Removing an earlier "exit" dialog keeps a single confirmation when back is pressed
        // repeatedly.
        if (prev != null) {
            ft.remove(prev);
        }
        // With the transaction on the back stack, the back key dismisses the dialog instead of the
        // activity.
        ft.addToBackStack(null);
        ExitDialog dialogFragment = ExitDialog.newInstance(getString(R.string.no_save_file));
        dialogFragment.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                WaterVideoActivity.this.finish();
            }
        });
        dialogFragment.show(ft, "exit");
        return true;
    }

    private boolean checkWatermarkQuota() {
        // VIP users pass without counting. Others get three uses: at counts 0, 1 and 2 the count
        // is incremented and true is returned; at 3 or more the upgrade dialog is shown and false
        // is returned, whichever button is pressed.
        boolean isVip = BillingCache.isVip2(this);
        if (isVip) return true;
        int currentCount = AppPrefs.getEditVideoCount(this);
        if (currentCount < 3) {
            AppPrefs.incrementEditVideoCount(this);// 累加编辑视频的数量
            return true;
        } else {
            GoVipHintDialog.showDialog(this, new GoVipHintDialog.ShareCallBack() {
                @Override
                public void ensure() {
                    VIPV2Activity.launch(WaterVideoActivity.this);
                    GoVipHintDialog.dismissDialog();
                }

                @Override
                public void cancel() {
                    GoVipHintDialog.dismissDialog();
                }
            });
        }
        return false;
    }

    private void applyWatermark() {
        MobclickAgent.onEvent(this, "F_WATERMARK");
        // Playback is paused before synthesis starts; it is not resumed here, and reloadVideo
        // starts the new file on success.
        pausePlayback();
        synthesizeVideo();
    }

    /**
     * 合成视频水印
     */
    private void synthesizeVideo() {
        Bitmap bitmap = watermarkTools.getCanvasBitmap();
        // A null bitmap returns before the loading dialog appears, with no message to the user.
        if (bitmap == null) return;
        showLoadingDialog(getString(R.string.synthesis_now));
        StringBuilder builder = new StringBuilder();
        // The current millisecond time names the PNG, giving EXPORT_DIR followed by digits and
        // ".png".
        builder.append(me.alnerix.imaging.PictureFiles.EXPORT_DIR);
        builder.append(System.currentTimeMillis());
        builder.append(".png");
        String waterImagePath = builder.toString();
        boolean ok = BitmapUtils.saveBitmap(bitmap, waterImagePath);
        if (ok) {
            builder = new StringBuilder();
            // The output video goes to FileUtils2.TEMP_DIR under a second timestamp, so it never
            // overwrites the source.
            builder.append(FileUtils2.TEMP_DIR);
            builder.append(System.currentTimeMillis());
            builder.append(".mp4");
            String outputPath = builder.toString();

            FunctionWrapper.addWatermark(videoPath, waterImagePath, outputPath, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    // 水印添加成功
                    Toast.makeText(WaterVideoActivity.this, R.string.add_watermark_success, Toast.LENGTH_LONG).show();
                    // Doodle settings are reapplied and the canvas realigned before the new video
                    // loads.
                    watermarkTools.applyDoodleSettings();
                    adjustCanvasLayout();
                    dismissLoadingDialog();
                    reloadVideo(result);
                }

                @Override
                public void onMessage(int progress, String message) {
                    // A progress of 42 appends " 42%" to the synthesis title.
                    updateLoadingTitle(getString(R.string.synthesis_now) + String.format(" %d%%", progress));
                }

                @Override
                public void onFailure(String message) {
                    // Failure leaves videoPath and edited unchanged, so the previous video stays
                    // current.
                    Toast.makeText(WaterVideoActivity.this, R.string.add_watermark_fail, Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }
            });
        } else {
            // If the PNG cannot be saved, addWatermark is never called.
            Toast.makeText(this, R.string.add_watermark_fail, Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also reaches the watermark tools, after the base class has handled it.
        watermarkTools.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新加载视频
     *
     * @param videoPath 新视频的路径
     */
    private void reloadVideo(String videoPath) {
        // A null result is ignored and the previous video stays loaded.
        if (videoPath == null) return;
        this.videoPath = videoPath;
        // The current playback stops before the source is switched to the new file.
        videoView.stopPlayback();
        videoView.setRender(2);
        videoView.setVideoPath(this.videoPath);
        videoView.start();
        // Marks the screen as edited and enables the right button so the new path can be returned.
        edited = true;
        setRightTextEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The player may consume back first; after that, an edited screen asks for confirmation
        // instead of closing.
        if (videoView != null && videoView.handleBackPressed()) return;
        if (confirmExit()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onVideoReady() {
        Log.d("setCanvasImgParams", "w:" + (watermarkTools == null));
        if (watermarkTools != null)
            watermarkTools.postDelayed(new Runnable() {
                @Override
                public void run() {
                    watermarkTools.setCanvasImgParams(videoView.getVideoWidthHeight());
                }
            }, 500);
    }

    @Override
    public void onProgressChanged(long generated, long duration, int percent) {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoSizeChanged() {
        // A new video size moves the video surface, so the canvas margins are recomputed.
        adjustCanvasLayout();
    }

    /**
     * 校正画布位置
     */
    private void adjustCanvasLayout() {
        if (videoView == null) return;
        // Turns the video surface rectangle, in screen coordinates, into margins inside
        // topContainer. For a container at (0,100) sized 1080x1500 and a video rect
        // (0,300,1080,908), the margins are left 0, top 200, right 0 and bottom 692.
        Rect videoRect = videoView.getSurfaceViewLocation();
        Log.d(TAG, "adjustCanvasImgView-Video View Location: " + videoRect.toString());


        int[] parentLocation = new int[2];
        topContainer.getLocationOnScreen(parentLocation);
        Log.d(TAG, "Parent View Location: Rect(" + parentLocation[0] + ", " + parentLocation[1]
                + ", " + (parentLocation[0] + topContainer.getMeasuredWidth()) + ", " + (parentLocation[1] + topContainer.getMeasuredHeight()) + ")");


        ViewGroup.LayoutParams lp1 = watermarkTools.getCanvasLayoutParams();
        // Returns unchanged when the tools have no canvas params; the cast below requires the
        // canvas to be a child of a RelativeLayout.
        if (lp1 == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lp1;
        lp.leftMargin = videoRect.left - parentLocation[0];
        lp.topMargin = videoRect.top - parentLocation[1];
        lp.rightMargin = parentLocation[0] + topContainer.getMeasuredWidth() - videoRect.right;
        lp.bottomMargin = parentLocation[1] + topContainer.getMeasuredHeight() - videoRect.bottom;

        Log.d(TAG, "Canvas View Location: Rect(" + lp.leftMargin + ", " + lp.topMargin
                + ", " + lp.rightMargin + ", " + lp.bottomMargin + ")");

        watermarkTools.setCanvasLayoutParams(lp);
    }
}
