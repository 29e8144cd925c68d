/*
 * Plays recorded dubbing clips in step with a video preview. The video screen reports start,
 * pause, progress and completion, and the start and progress hooks look for a clip that covers the
 * current video position. One MediaPlayer is reused for every clip. The video's own volume is
 * lowered while a clip plays and set back to full when the clip ends or audio is paused. The
 * isPlayingAudio flag stops progress updates from restarting a clip that is already chosen. The
 * isRecording and hasDubbing flags block every lookup while recording or when no dubbings are set.
 */
package com.jy.recorder.view;

import android.media.MediaPlayer;
import android.util.Log;

import com.jy.recorder.bean.DubbingSoundInfo;
import com.jy.recorder.media.IjkVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AudioPreviewCenter implements MediaPlayer.OnCompletionListener {
    /**
     * Full volume for the video track, restored whenever a clip ends or audio is paused.
     */
    private static final float DEFAULT_BG_VOLUME = 1.0F;

    private IjkVideoView mVideoView;
    /**
     * A single player shared by all clips; it is reset before each new source and freed by
     * release().
     */
    private MediaPlayer mAudioPlayer;

    /**
     * The class's own list: setDubbings clears and refills it, so later changes to the caller's
     * list are not seen here.
     */
    private List<DubbingSoundInfo> mDubbings = new ArrayList<>();

    // 是否正在playing音频
    private boolean isPlayingAudio = false;
    // 是否存在配音
    private boolean hasDubbing = false;
    // 是否在录制
    private boolean isRecording = false;

    public AudioPreviewCenter(IjkVideoView videoView) {
        this.mVideoView = videoView;
        mAudioPlayer = new MediaPlayer();

        mAudioPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The clip has finished, so progress updates may search again and the video gets full
        // volume back.
        isPlayingAudio = false;
        mVideoView.setVolume(DEFAULT_BG_VOLUME);
    }

    public void startRecording() {
        isRecording = true;
    }

    public void stopRecording() {
        isRecording = false;
    }

    public void setDubbings(List<DubbingSoundInfo> dubbingList) {
        this.mDubbings.clear();
        // A null or empty list leaves no clips and sets hasDubbing to false, which turns off every
        // lookup until a non-empty list arrives.
        if (dubbingList == null || dubbingList.isEmpty()) {
            hasDubbing = false;
            return;
        }

        hasDubbing = true;
        this.mDubbings.addAll(dubbingList);
    }


    public void onVideoStart() {
        if (isRecording || !hasDubbing) {
            return;
        }

        // Start has no position argument, so the video view is asked for its current position.
        findSuitableAudioAndPlay(mVideoView.getCurrentPosition());

    }

    public void onVideoPause() {
        pauseAudio();
    }

    public void onVideoProgressUpdate(long currentPos, long flagPos, int progress) {
        if (isRecording || !hasDubbing) {
            return;
        }

        // Once a clip is chosen, later progress ticks leave it playing instead of searching again.
        if (isPlayingAudio) {
            return;
        }

        findSuitableAudioAndPlay(currentPos);
    }

    public void onVideoComplete() {
        pauseAudio();
    }


    private synchronized void findSuitableAudioAndPlay(long flagPos) {
        // The flag is set before searching so progress callbacks skip while a clip loads. It is
        // cleared again if nothing matches or loading fails.
        isPlayingAudio = true;
        pauseAudio();

        // 时间线上 是否有匹配的配音
        DubbingSoundInfo soundInfo = null;
        for (DubbingSoundInfo sound : mDubbings) {
            // Both bounds are exclusive: for a clip from 1000 to 3000, positions 1000 and 3000
            // find nothing and 1500 matches. The first match in list order wins.
            if (flagPos > sound.getStartPosition() && flagPos < sound.getEndPosition()) {
                soundInfo = sound;
                break;
            }
        }

        if (soundInfo == null) {
            isPlayingAudio = false;
            return;
        }

        try {
            mAudioPlayer.reset();
            mAudioPlayer.setDataSource(soundInfo.getPath());
            // The clip gets half its stored volume and the video gets the remainder: a clip volume
            // of 1.0 plays at 0.5 with the video at 0.5, and 0.4 gives 0.2 with the video at 0.8.
            float dubbingVolume = soundInfo.getVolume() / 2.0F;
            mAudioPlayer.setVolume(dubbingVolume, dubbingVolume);
            float bgmVolume = DEFAULT_BG_VOLUME - dubbingVolume;
            mVideoView.setVolume(bgmVolume);
            // Preparation is asynchronous, so the seek and start wait for the onPrepared callback
            // below.
            mAudioPlayer.prepareAsync();

            // Offset into the clip: at video position 1500 in a clip that starts at 1000, playback
            // begins 500 into the clip.
            final int seekPosition = (int) (flagPos - soundInfo.getStartPosition());

            Log.d("MARLO", "Find Suitable Dubbing: " + soundInfo.getStartPosition() + ", Flag Position=" + flagPos + ", seek position=" + seekPosition + ", Audio Volume=" + dubbingVolume + ", BGM Volume=" + bgmVolume);

            mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mAudioPlayer.seekTo(seekPosition);
                    mAudioPlayer.start();
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
            isPlayingAudio = false;
        }
    }

    /** Frees the clip player when the owning screen closes. */
    public void release() {
        mAudioPlayer.release();
    }

    private void pauseAudio() {
        // Full video volume is set even when no clip is playing, and pause is called only when the
        // player reports it is playing.
        mVideoView.setVolume(DEFAULT_BG_VOLUME);
        if (mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }

    }

}
