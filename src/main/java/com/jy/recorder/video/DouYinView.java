/*
 * A FrameLayout that plays one video with an IjkMediaPlayer onto a TextureView, with a cover image
 * and a controller overlay stacked above it. A caller sets a path with setVideoPath, which builds
 * a fresh player, and then calls prepare. onPrepared resets the play range, notifies the listener,
 * fits the video view and starts playback along with a 100 ms progress tick. The tick reports
 * progress, seeks back to the range start once the range end is reached, and reschedules itself
 * while a player exists. The TextureView's Surface is shared state: whichever of player and
 * texture becomes ready second attaches it, and destroying the texture detaches it.
 */
package com.jy.recorder.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jy.recorder.media.VideoTextureView;
import com.jy.recorder.utils.PlayUrlUtils;
import com.jy.recorder.utils.DeviceUtils2;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class DouYinView extends FrameLayout implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * onProgress receives the player's current position and duration on every tick; onPrepared2 is
     * called once per successful prepare, before playback starts.
     */
    public interface ProgressListener {
        void onProgress(long position, long duration);

        void onPrepared2();
    }

    private static final float ASPECT_RATIO = 1.6f;
    private static final int MSG_PROGRESS = 100;

    /**
     * Null until setVideoPath, replaced on each setVideoPath, and nulled by stop and release.
     */
    private IjkMediaPlayer player;

    private VideoTextureView videoView;
    private ImageView watermark;
    private ImageView cover;

    private VideoControllerView controlView;

    /**
     * Wraps the TextureView's SurfaceTexture while it is available; it is null before
     * onSurfaceTextureAvailable and after onSurfaceTextureDestroyed.
     */
    private Surface surface;
    /**
     * When true, the volume is forced to zero in prepare, in onPrepared and on every start.
     */
    private boolean noVolume = false;

    private GestureDetectorCompat gestureDetector;

    private boolean showWatermark = false;
    private ProgressListener listener;
    /**
     * Selects the branch of adjustVideoLayout: fit the video inside this view, or resize this view
     * to the screen's aspect ratio.
     */
    private boolean adjustVideoSize = true;

    /**
     * Loop range used by the progress tick; an endPosition of 0 turns the loop check off.
     */
    private long startPosition = 0;
    private long endPosition = 0;

    private Context context;

    public DouYinView(@NonNull Context context) {
        this(context, null);
    }

    public DouYinView(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setNoVolume(boolean noVolume) {
        this.noVolume = noVolume;
    }

    public Bitmap getBitmap() {
        if (videoView != null) {
            return videoView.getBitmap();
        }
        return null;
    }

    /**
     * Last rotation reported through the info listener; a value of 90 swaps video width and height
     * in fitSize, getVideoWidth and getVideoHeight.
     */
    private int rotation;

    /**
     * The order of addView sets the stacking: the video is at the bottom, the cover above it and
     * the controller on top.
     */
    private void initViews() {
        videoView = new VideoTextureView(context);
        videoView.setSurfaceTextureListener(this);
        addView(videoView);
        // init cover view
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(cover, layoutParams);

        // init controller view
        controlView = new VideoControllerView(getContext());
        controlView.setListener(new VideoControllerView.ControllerListener() {
            @Override
            public void onSeek(int seekPercent, int total) {
                if (player != null) {
                    player.seekTo(seekPercent);
                }
            }

            @Override
            public void onDirectionChanged(boolean landscape) {
                ((Activity) getContext()).setRequestedOrientation(landscape ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        addView(controlView);
    }

    public ImageView getSdvCover() {
        return cover;
    }

    public void setSdvCoverVisibility(boolean show) {
        if (cover != null) {
            cover.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void togglePlayback() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public void setDirection(boolean vertical) {
        controlView.setDirection(vertical);
    }

    public void setControlShow(boolean show) {
        controlView.setControlShow(show);
    }

    /**
     * Releasing the previous player first keeps a single native player per view. The surface is
     * attached at once if the texture already exists; otherwise onSurfaceTextureAvailable attaches
     * it later.
     */
    private void initPlayer() {
        controlView.setPause(false);
        if (player != null) {
            player.release();
        }
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer imediaplayer, int i, int j) {
                if (i == 10001) { // video rotation changed
                    // The field always takes the reported value, but the view is only rotated when
                    // the value is nonzero.
                    rotation = j;
                    if (videoView != null) {
                        if (j != 0) {
                            videoView.setVideoRotation(j);
                        }
                    }
                }
                return true;
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
    }


    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width,
                                          int height) {
        // The Surface wrapper is kept so that a player created later can be given it in initPlayer
        // or prepare.
        this.surface = new Surface(surface);
        if (player != null) {
            player.setSurface(this.surface);
            Log.d("DSPARKE", "0-onSurfaceTextureAvailable");
            // Before preparation the video size is 0, so the fitting branch of adjustVideoLayout
            // returns without changing anything.
            adjustVideoLayout(videoView, getMediaPlayer().getVideoWidth(),
                    getMediaPlayer().getVideoHeight());
        }
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, with an old size of 0, is skipped; only real resizes of an existing
        // view, such as an orientation change, refit the video.
        if (w > 0 && h > 0 && oldw > 0 && oldh > 0) {
            if (player != null && videoView != null) {
                Log.d("DSPARKE", "1-onSizeChanged");
                adjustVideoLayout(videoView, player.getVideoWidth(), player.getVideoHeight());
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
        // Returning true lets the TextureView release the SurfaceTexture; the Surface wrapper is
        // released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (player == null)
            return;
        // The range is reset to the whole clip on every prepare, so a range from a previous video
        // cannot carry over.
        startPosition = 0;
        endPosition = getDuration();
        // This runs after the range reset above, so a play range set inside onPrepared2 is kept.
        if (listener != null)
            listener.onPrepared2();

        Log.d("DSPARKE", "2-onPrepared");
        adjustVideoLayout(videoView, player.getVideoWidth(), player.getVideoHeight());
        if (noVolume) {
            //设置静音
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setVolume(0f, 0f);
        }
        player.start();
        controlView.setLoading(false);
        // Starts the tick chain that drives progress reporting and range looping.
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }


    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                // Clearing pending ticks before rescheduling keeps a single chain running even
                // when onPrepared sends another first tick.
                progressHandler.removeMessages(MSG_PROGRESS);
                if (player != null) {
                    // update progress
                    progressHandler.removeMessages(MSG_PROGRESS);
                    long current = player.getCurrentPosition();
                    long duration = player.getDuration();
                    if (listener != null) {
                        listener.onProgress(current, duration);
                    }

                    // Example: with a range of 2000–5000 ms, a tick at 5030 reports 5030 to the
                    // listener, then seeks to 2000 and shows 2000 on the controller.
                    if (endPosition > 0 && current >= endPosition) {
                        // 播放到结尾直接循环播放
                        current = startPosition;
                        seekTo(current);
                    }
                    controlView.updateProgress(current, duration);
                    // keep updating
                    progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
                }
            }
        }
    };

    /***
     * 设置播放范围
     * @param start 起始时间
     * @param end 结束时间
     */
    public void setPlayRange(long start, long end) {
        // 先获取时长
        long videoDuration = getDuration();
        // Empty, reversed or too-long ranges are dropped silently. With no player the duration is
        // 0, so any positive end is rejected; onPrepared2 is the point where the duration is
        // known. Example: with a duration of 10000, setPlayRange(3000, 12000) leaves the range
        // unchanged.
        if (start >= end || end > videoDuration) {
            return;
        }
        startPosition = start;
        endPosition = end;
    }

    public void setVideoPath(String path) {
        try {
            initPlayer();
            // Only paths containing "http" go through PlayUrlUtils; all others go to the player
            // unchanged. On an exception the new player stays, with no data source, and prepare
            // leaves it so.
            if (!path.contains("http")) {
                player.setDataSource(path);
            } else {
                player.setDataSource(PlayUrlUtils.getPlayUrl(path));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * setVideoPath must come first, because the player is used here without a null check.
     */
    public void prepare() {
        if (surface != null) {
            player.setSurface(surface);
        }
        controlView.setLoading(true);
        if (noVolume) {
            player.setVolume(0f, 0f);
        }
        try {
            // Preparation is asynchronous; playback begins in onPrepared.
            player.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The controller is shown as playing even when the player is already running, and start is
     * skipped in that case.
     */
    public void start() {
        Log.d("DSPARKE", "DouYinView: start");
        if (player != null) {
            controlView.setPause(false);
            if (noVolume) {
                player.setVolume(0f, 0f);
            }
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    public void pause() {
        Log.d("DSPARKE", "DouYinView: pause");
        if (player != null) {
            controlView.setPause(true);
            player.pause();
        }
    }

    /**
     * Unlike release, this leaves the tick chain and the controller alone; the next tick finds no
     * player and does not reschedule.
     */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void release() {
        // The tick chain is cancelled first; the player reference is dropped, so a later
        // setVideoPath and prepare play the page again.
        progressHandler.removeMessages(MSG_PROGRESS);
        if (player != null) {
            player.release();
            player = null;
        }
        if (controlView != null) {
            controlView.updateProgress(0, 0);
            controlView.setPause(false);
            controlView.setLoading(true);
        }
    }

    // 仅仅重置player状态用的，并不释放player。
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    public IjkMediaPlayer getMediaPlayer() {
        return player;
    }

    /**
     * With adjustVideoSize off, this view's width becomes its height times the screen aspect
     * ratio, and the video fills it. Example: a height of 1600 on a 1080x1920 screen gives
     * round(1600*1080/1920) = 900. Otherwise the video is letterboxed by fitSize.
     */
    private void adjustVideoLayout(View v, int videoWidth, int videoHeight) {

        if (!adjustVideoSize) {
            ViewGroup.LayoutParams pLayoutParam = getLayoutParams();
            pLayoutParam.width = Math.round((float) getMeasuredHeight() * DeviceUtils2.screenWidth
                    / DeviceUtils2.screenHeight);
            setLayoutParams(pLayoutParam);

            FrameLayout.LayoutParams vLayoutParam = (FrameLayout.LayoutParams) v.getLayoutParams();
            vLayoutParam.gravity = Gravity.CENTER;
            vLayoutParam.width = pLayoutParam.width;
            vLayoutParam.height = getMeasuredHeight();
            v.setLayoutParams(vLayoutParam);

            Log.d("DSPARKE", "WallpaperPreview: pWidth=" + pLayoutParam.width + ", " +
                    "pHeight=" + getMeasuredHeight() + ", rotation=" + rotation + ", " +
                    "vWidth=" + getVideoWidth() + ", vHeight=" + getVideoHeight() + ", " +
                    "vvWidth=" + vLayoutParam.width + ", vvHeight=" + vLayoutParam.height + ", " +
                    "screen width=" + DeviceUtils2.screenWidth + ", screen height=" + DeviceUtils2.screenHeight);
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Nothing is done until both this view and the video have a size; later callbacks retry.
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        Pair<Integer, Integer> pair = fitSize(new Pair<>(getMeasuredWidth(),
                getMeasuredHeight()), new Pair<>(videoWidth, videoHeight));
        params.gravity = Gravity.CENTER;
        params.width = pair.first;
        params.height = pair.second;
        v.setLayoutParams(params);
        // The watermark is positioned against the video's visible rectangle, not against the whole
        // view.
        adjustWatermark(params.width, params.height);
    }

    /**
     * Returns the largest size with the video's aspect ratio that fits inside the view. Example: a
     * view of 1080x1920 and a video of 1920x1080 give a view ratio of 1.78 and a video ratio of
     * 0.5625, so the result is 1080 by (int)(1080*0.5625) = 607. Both orientation branches apply
     * the same rule.
     */
    private Pair<Integer, Integer> fitSize(Pair<Integer, Integer> pViewSize,
                                           Pair<Integer, Integer> pVideoSize) {
        int viewW = pViewSize.first;
        int viewH = pViewSize.second;
        int videoW = pVideoSize.first;
        int videoH = pVideoSize.second;
        // A 90-degree rotation means the displayed frame is the stored frame turned, so width and
        // height are swapped before fitting.
        if (rotation == 90) {
            videoW = pVideoSize.second;
            videoH = pVideoSize.first;
        }

        final float viewRatio = (float) viewH / viewW;
        if (viewW < viewH) {
            final float videoRatio = (float) videoH / videoW;
            if (viewRatio >= videoRatio) {
                //高度还有多
                return new Pair<>((viewW), (int) (viewW * videoRatio));
            } else {
                return new Pair<>((int) (viewH / videoRatio), (viewH));
            }
        }
        final float videoRatio = (float) videoH / videoW;
        if (viewRatio >= videoRatio) {
            //高度还有多
            return new Pair<>((viewW), (int) (viewW * videoRatio));
        } else {
            return new Pair<>((int) (viewH / videoRatio), (viewH));
        }
    }

    public void setDouYinViewListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setAdjustVideoSize(boolean adjustVideoSize) {
        this.adjustVideoSize = adjustVideoSize;
    }

    public void setShowVideoWatermark(boolean show) {
        showWatermark = show;
    }


    public void seekTo(long seekPosition) {
        if (player != null) {
            player.seekTo(seekPosition);
        }
    }

    public ITrackInfo[] getTrackInfo() {
        if (player == null)
            return null;
        return player.getTrackInfo();
    }

    /**
     * Both getters report the size as displayed, so a 1920x1080 stream rotated 90 reports a width
     * of 1080 and a height of 1920.
     */
    public int getVideoHeight() {
        if (player == null) {
            return 0;
        }
        return rotation == 90 ? player.getVideoWidth() : player.getVideoHeight();
    }

    public int getVideoWidth() {
        if (player == null) {
            return 0;
        }
        return rotation == 90 ? player.getVideoHeight() : player.getVideoWidth();
    }

    /**
     * In landscape the watermark gets fixed top-right margins. In portrait it sits at a corner of
     * the visible video: margins add half the letterbox gap. Example: a view of 1080x1920 with
     * content of 1080x607 has a ratio of 0.56 (below 1.5), so the watermark goes top-left with a
     * top margin of 12dp + round(1313/2) = 12dp + 657.
     */
    private void adjustWatermark(int contentWidth, int contentHeight) {
        Log.d("DSPARKE",
                "adjustWatermarkView: needShowVideoWatermark=" + showWatermark + "," +
                        " watermark view=" + (watermark == null));

        if (!showWatermark || watermark == null)
            return;
        if (watermark.getVisibility() != VISIBLE) {
            watermark.setVisibility(VISIBLE);
        }

        FrameLayout.LayoutParams layoutParams = (LayoutParams) watermark.getLayoutParams();
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.topMargin = DeviceUtils2.dpToPx(32f);
            layoutParams.rightMargin = DeviceUtils2.dpToPx(12f);
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = 0;
            watermark.setLayoutParams(layoutParams);
            return;
        }
        // The content height is clamped so that an oversized video cannot produce a negative
        // offset from the screen's perspective.
        if (contentHeight > DeviceUtils2.screenHeight) {
            contentHeight = DeviceUtils2.screenHeight;
        }
        int maxHeight = getMeasuredHeight();
        int maxWidth = getMeasuredWidth();
        // 屏幕横向填充，水印靠右，顶部和右侧添加 margin
        if (contentWidth > 0 && contentHeight / (float) contentWidth >= 1.5f) {
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.rightMargin = DeviceUtils2.dpToPx(16f) + Math.round(Math.abs(maxWidth - contentWidth) / 2f);
            layoutParams.topMargin = DeviceUtils2.dpToPx(32f) + Math.round(Math.abs(maxHeight - contentHeight) / 2f);
            layoutParams.leftMargin = 0;
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.leftMargin = DeviceUtils2.dpToPx(12f) + Math.round(Math.abs(maxWidth - contentWidth) / 2f);
            layoutParams.topMargin = DeviceUtils2.dpToPx(12f) + Math.round(Math.abs(maxHeight - contentHeight) / 2f);
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        watermark.setLayoutParams(layoutParams);
    }
}
