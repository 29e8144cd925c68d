// Stands in for ijkplayer's IjkMediaPlayer: playback is handed to android.media.MediaPlayer. Like
// ijkplayer, sizes, times and seeks before prepare are 0 or ignored instead of errors.
// MediaPlayer turns rotated video itself, so no rotation info (10001) is sent.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mp = new MediaPlayer();
    private boolean prepared;
    private OnPreparedListener onPrepared;

    public IjkMediaPlayer() {
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    /** Ends native profiling, which MediaPlayer has none of. */
    public static void native_profileEnd() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    /**
     * Each wrapper keeps the listener as given, so a null listener throws once MediaPlayer reports
     * info, unlike ijkplayer, which skips an unset listener; the completion and error setters
     * below do the same.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mp.setOnInfoListener((p, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mp.setOnCompletionListener(p -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mp.setOnErrorListener((p, what, extra) -> listener.onError(this, what, extra));
    }

    public void setDataSource(String path) throws IOException {
        mp.setDataSource(path);
    }

    public void setSurface(Surface surface) {
        mp.setSurface(surface);
    }

    /**
     * The stream type is passed on to MediaPlayer here, unlike ijkplayer, whose IjkMediaPlayer
     * ignores it.
     */
    public void setAudioStreamType(int streamType) {
        mp.setAudioStreamType(streamType);
    }

    public void setLooping(boolean looping) {
        mp.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        mp.setVolume(left, right);
    }

    public void prepareAsync() {
        mp.prepareAsync();
    }

    public void start() {
        mp.start();
    }

    public void pause() {
        if (prepared) {
            mp.pause();
        }
    }

    public void seekTo(long ms) {
        if (prepared) {
            mp.seekTo((int) ms);
        }
    }

    public boolean isPlaying() {
        return prepared && mp.isPlaying();
    }

    public long getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mp.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return prepared ? mp.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? mp.getVideoHeight() : 0;
    }

    public ITrackInfo[] getTrackInfo() {
        if (!prepared) {
            return null;
        }
        MediaPlayer.TrackInfo[] tracks = mp.getTrackInfo();
        ITrackInfo[] infos = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            MediaPlayer.TrackInfo track = tracks[i];
            infos[i] = new ITrackInfo() {
                @Override
                public int getTrackType() {
                    return track.getTrackType();
                }

                @Override
                public String getInfoInline() {
                    return track.toString();
                }
            };
        }
        return infos;
    }

    public void stop() {
        if (prepared) {
            mp.stop();
        }
        prepared = false;
    }

    public void reset() {
        prepared = false;
        mp.reset();
    }

    public void release() {
        prepared = false;
        mp.release();
    }
}
