package com.jy.recorder.media;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Plays one video through ijkplayer on a VideoTextureView fitted to the video's aspect. It
 * reports its state to one listener, loops inside a play range, toggles play and pause on a tap
 * while the play option shows, and keeps a full-screen state that its host applies through the
 * direction listener.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** Callers name the same events differently; each name leads to the others it covers. */
    public interface VideoStateListener {
        default void onVideoPrepared() { onVideoReady(); onPrepared(); }
        default void onVideoReady() {}
        default void onPrepared() {}
        default void onVideoStart() {}
        default void onVideoPause() { onVideoStopped(); }
        default void onVideoStopped() {}
        default void onVideoProgress(long position, long duration, int percent) { onVideoProgressUpdate(position, duration, percent); onProgressChanged(position, duration, percent); }
        default void onVideoProgressUpdate(long position, long duration, int percent) {}
        default void onProgressChanged(long position, long duration, int percent) {}
        default void onVideoComplete() { onVideoCompleted(); }
        default void onVideoCompleted() {}
        default void onVideoError() {}
        default void onVideoSizeChanged() {}
    }

    public interface RotationListener {
        void onRotationChanged(int rotation);
    }

    public interface DirectionListener {
        void onDirectionChanged(boolean fullScreen);
    }

    private final VideoTextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IjkMediaPlayer player;
    private Surface surface;
    private VideoStateListener stateListener = new VideoStateListener() {};
    private RotationListener rotationListener;
    private DirectionListener directionListener;
    private boolean prepared, playWhenReady, looping, fullScreen, showPlayOption = true;
    private float volume = 1f;
    private long rangeStart, rangeEnd;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            int position = getCurrentPosition(), duration = getDuration();
            if (rangeEnd > 0 && position >= rangeEnd) {
                seekTo((int) rangeStart);
            }
            stateListener.onVideoProgress(position, duration, duration > 0 ? position * 100 / duration : 0);
            handler.postDelayed(this, 100);
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new VideoTextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> stateListener.onVideoSizeChanged());
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (showPlayOption) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
    }

    public void setVideoPath(String path) {
        stopPlayback();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(p -> {
            prepared = true;
            fitVideo();
            stateListener.onVideoPrepared();
            if (playWhenReady) {
                start();
            }
        });
        player.setOnCompletionListener(p -> stateListener.onVideoComplete());
        player.setOnErrorListener((p, what, extra) -> {
            stateListener.onVideoError();
            return true;
        });
        player.setOnInfoListener((p, what, extra) -> {
            if (what == 10001) {
                textureView.setVideoRotation(extra);
                if (rotationListener != null) {
                    rotationListener.onRotationChanged(extra);
                }
            }
            return true;
        });
        player.setSurface(surface);
        player.setLooping(looping);
        player.setVolume(volume, volume);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stateListener.onVideoError();
        }
    }

    private void fitVideo() {
        int vw = player.getVideoWidth(), vh = player.getVideoHeight(), w = getWidth(), h = getHeight();
        if (vw > 0 && vh > 0 && w > 0 && h > 0) {
            float scale = Math.min((float) w / vw, (float) h / vh);
            textureView.setLayoutParams(new LayoutParams(Math.round(vw * scale), Math.round(vh * scale), Gravity.CENTER));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (prepared) {
            fitVideo();
        }
    }

    public void start() {
        playWhenReady = true;
        if (prepared && !player.isPlaying()) {
            player.start();
            handler.post(stateListener::onVideoStart); // a player reports its start after the call, as ijkplayer does
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            stateListener.onVideoPause();
        }
    }

    public void seekTo(int ms) {
        if (player != null) {
            player.seekTo(ms);
        }
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Releases the player; a new setVideoPath makes the next one. */
    public void stopPlayback() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenReady = false;
    }

    /** There is one render here, a TextureView. */
    public void setRender(int render) {
    }

    /** There is one player here, ijkplayer's API. */
    public void setPlayerType(int playerType) {
    }

    public void setShowPlayOption(boolean show) {
        showPlayOption = show;
    }

    /** Playback loops from start to end once it reaches end. */
    public void setPlayRange(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /** Enters full screen. */
    public void n() {
        setFullScreen(true);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (directionListener != null) {
            directionListener.onDirectionChanged(fullScreen);
        }
    }

    /** Back leaves full screen first; true when it did. */
    public boolean handleBackPressed() {
        if (!fullScreen) {
            return false;
        }
        exitFullScreen();
        return true;
    }

    public ITrackInfo[] getTrackInfo() {
        return player == null ? null : player.getTrackInfo();
    }

    public int[] getVideoWidthHeight() {
        return player == null ? new int[2] : new int[]{player.getVideoWidth(), player.getVideoHeight()};
    }

    /** The video's rectangle on screen. */
    public Rect getSurfaceViewLocation() {
        int[] at = new int[2];
        textureView.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + textureView.getWidth(), at[1] + textureView.getHeight());
    }

    public void setVideoStateListener(VideoStateListener listener) {
        stateListener = listener;
    }

    public void setRotationListener(RotationListener listener) {
        rotationListener = listener;
    }

    public void setDirectionListener(DirectionListener listener) {
        directionListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
