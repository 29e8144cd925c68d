/*
 * Plays the video whose path comes in the launch intent. Once it is prepared, it loops and its
 * aspect ratio is compared with the screen's to show or hide a cropping tip. The clicks toggle
 * playback, go back, dismiss the tip, or open a sound dialog whose answer goes with the path to
 * WallpaperUtils.applyVideoWallpaper. A RESULT_OK for the live-wallpaper request code shows a
 * toast and closes the screen.
 */
package com.jy.recorder.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.dialog.WallpaperVolumeDlg;
import com.jy.recorder.utils.CommonUtils;

/**
 * Preview of a video before it is set as the live wallpaper, with the choice of sound.
 */
public class VideoWallpaperActivity extends BaseActivity {

    /**
     * Lets the ratio check live in a field lambda that reads the current videoRatio.
     */
    interface RatioTipCallback {
        void updateRatioTip();
    }

    private String path;
    private VideoView videoView;
    private View ratioTip;
    private float videoRatio;

    /**
     * The path travels as the "path" extra, which initViews reads back.
     */
    public static void launch(Context context, String path) {
        context.startActivity(new Intent(context, VideoWallpaperActivity.class).putExtra("path", path));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_wallpaper;
    }

    @Override
    public void initViews() {
        setToolbarHidden(true);
        path = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.video_view);
        ratioTip = findViewById(R.id.ll_ratio_tip);
        videoView.setOnClickListener(VideoWallpaperFirstClickListener.create(this));
        findViewById(R.id.iv_back).setOnClickListener(VideoWallpaperFourthClickListener.create(this));
        findViewById(R.id.tv_tip_known).setOnClickListener(VideoWallpaperSecondClickListener.create(this));
        findViewById(R.id.tv_apply).setOnClickListener(VideoWallpaperThirdClickListener.create(this));
        // The prepared listener is registered before the path is set, so the ratio check runs when
        // preparation finishes.
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setVideoPath(path);
        videoView.start();
    }

    private void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // A zero height leaves videoRatio at 0, which keeps the tip hidden.
        if (mp.getVideoHeight() > 0) {
            videoRatio = (float) mp.getVideoWidth() / mp.getVideoHeight();
        }
        ratioTipCallback.updateRatioTip();
    }

    /**
     * The tip shows while the video's shape differs from the screen's, since the wallpaper then
     * fills the screen with part of the picture cut off.
     */
    private final RatioTipCallback ratioTipCallback = () -> {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenRatio = (float) dm.widthPixels / dm.heightPixels;
        // Example: a 1080x1920 screen gives 0.5625. A 1280x720 video (1.78) shows the tip, and a
        // 720x1280 one hides it.
        ratioTip.setVisibility(videoRatio > 0 && Math.abs(videoRatio - screenRatio) > 0.05f ? View.VISIBLE : View.GONE);
    };

    void onVideoClick(View view) {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    void onBackClick(View view) {
        finish();
    }

    void onTipKnownClick(View view) {
        ratioTip.setVisibility(View.GONE);
    }

    void onApplyClick(View view) {
        // The wallpaper is applied only when the dialog hands back a sound choice.
        new WallpaperVolumeDlg(this, volume -> WallpaperUtils.applyVideoWallpaper(this, path, volume)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result for this request code leaves the preview open.
        if (requestCode == WallpaperUtils.REQUEST_CODE_LIVE_WALLPAPER && resultCode == RESULT_OK) {
            CommonUtils.showToast(this, getString(R.string.wallpaper_set));
            finish();
        }
    }
}
