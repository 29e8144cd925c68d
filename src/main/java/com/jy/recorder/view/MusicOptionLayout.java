/*
 * Controls background music for a video edit screen. It shows either an import prompt or a tool
 * panel with the track name, duration and two volume sliders, and plays the chosen track on its
 * own MediaPlayer kept in step with the video. The host calls setMusicPath to load or clear a
 * track, then drives playback through onVideoStart, onVideoPause, onVideoComplete and
 * checkAVProgress. Button taps and original-audio slider changes go to the MusicOptionListener,
 * while the music slider sets the player volume directly. The player is released when the view is
 * detached and rebuilt on the next attach.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.io.IOException;

public class MusicOptionLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Shown when a track is loaded; setMusicPath keeps it and mMusicImportContainer in opposite
     * visibility.
     */
    private LinearLayout mMusicToolsContainer;
    private LinearLayout mMusicImportContainer;

    private TextView mOriginVolumeView;
    private TextView mMusicVolumeView;
    private TextView mMusicNameView;
    private TextView mMusicDurationView;
    private ImageView mBtnReplaceMusic;
    private ImageView mBtnDeleteMusic;
    private ImageView mBtndubbing;
    private SeekBar mOriginVolumeSeekbar;
    private SeekBar mMusicVolumeSeekbar;
    private ImageView mBtnImportMusic;

    /**
     * Created in initView and again in onAttachedToWindow after a detach has released it; it is
     * null from a detach until the next attach.
     */
    private MediaPlayer mAudioPlayer;

    private MusicOptionListener mListener;

    public MusicOptionLayout(Context context) {
        this(context, null);
    }

    public MusicOptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.music_edit__opt_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs from onFinishInflate, which the framework calls only when this view is
        // itself inflated from XML.
        initView();
    }

    private void initView() {
        mMusicToolsContainer = (LinearLayout) findViewById(R.id.music_tools_container);
        mMusicImportContainer = (LinearLayout) findViewById(R.id.import_music_container);
        mOriginVolumeView = findViewById(R.id.origin_volume);
        mMusicVolumeView = findViewById(R.id.music_volume);
        mMusicNameView = findViewById(R.id.music_name);
        mMusicDurationView = findViewById(R.id.music_duration);
        mBtnReplaceMusic = findViewById(R.id.music_replace);
        mBtnDeleteMusic = findViewById(R.id.music_delete);
        mOriginVolumeSeekbar = findViewById(R.id.origin_seekbar);
        mMusicVolumeSeekbar = findViewById(R.id.music_seekbar);
        mBtnImportMusic = findViewById(R.id.import_music);
        mBtndubbing = findViewById(R.id.dubbing);

        mBtnImportMusic.setOnClickListener(this);
        mBtndubbing.setOnClickListener(this);
        mBtnReplaceMusic.setOnClickListener(this);
        mBtnDeleteMusic.setOnClickListener(this);

        mOriginVolumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the original-audio slider notifies the listener, and it passes both
                // sliders' raw progress; e.g. dragging it to 40 with music at 100 sends (40, 100).
                mOriginVolumeView.setText(progress + "%");
                if (mListener != null) {
                    mListener.onVolumeChanged(progress, mMusicVolumeSeekbar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mMusicVolumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mMusicVolumeView.setText(progress + "%");
                if (mAudioPlayer != null) {
                    // Progress is scaled to the 0–1 gain MediaPlayer takes, e.g. 75 becomes 0.75,
                    // and applied to both channels.
                    float v = (progress * 1.0f / 100);
                    mAudioPlayer.setVolume(v, v);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mAudioPlayer = new MediaPlayer();
        // 播放结束后重新开始并循环播放
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                // Looping is switched on after the first completion, so later ends of the track
                // wrap around without this callback firing again.
                mp.setLooping(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Stays -1 when the id matches none of the four buttons, and that -1 is still passed
            // to onItemClick.
            int type = -1;
            switch (v.getId()){
                case R.id.import_music:
                    type = CLICK_IMPORT;
                    break;
                case R.id.music_replace:
                    type = CLICK_REPLACE;
                    break;
                case R.id.music_delete:
                    type = CLICK_DELETE;
                    break;
                case R.id.dubbing:
                    type = CLICK_DUBBING;
                    break;
            }
            mListener.onItemClick(type);
        }
    }

    /**
     * Returns slider progress as a fraction, e.g. 60 gives 0.6; getBgmVolume does the same for the
     * music slider.
     */
    public float getOriginVolume() {
        return mOriginVolumeSeekbar.getProgress() / 100.0f;
    }

    public float getBgmVolume() {
        return (mMusicVolumeSeekbar.getProgress() * 1.0f) / 100;
    }

    /**
     * Seeks the music to the video position wrapped by the video length, then starts it; a zero or
     * negative duration skips both, which also keeps the modulo in getFinalAudioPosition from
     * dividing by zero.
     */
    public void onVideoStart(long currentPosition, long videoDuration) {
        if (videoDuration > 0) {
            mAudioPlayer.seekTo((int) getFinalAudioPosition(currentPosition, videoDuration));
            mAudioPlayer.start();
        }
    }

    public void onVideoPause() {
        mAudioPlayer.pause();
    }

    /**
     * Completion only pauses the music; the next onVideoStart seeks it again before playing.
     */
    public void onVideoComplete() {
        mAudioPlayer.pause();
    }

    public void checkAVProgress(long position, long duration, int playerState) {
        // If the music has run past the video's length, it is jumped back to the video's current
        // position.
        if (mAudioPlayer != null && mAudioPlayer.getCurrentPosition() > duration) {
            mAudioPlayer.seekTo((int) position);
        }
    }

    public void setListener(MusicOptionListener listener) {
        this.mListener = listener;
    }

    /**
     * Resets the player first, since MediaPlayer accepts a new data source only from its idle
     * state, then shows the import prompt for an empty path or loads the file and shows the tools.
     */
    public void setMusicPath(String musicName, String musicPath) {
        boolean musicEmpty = false;
        if (mAudioPlayer != null) {
            mAudioPlayer.reset();
        }
        if (TextUtils.isEmpty(musicPath)) {
            mMusicToolsContainer.setVisibility(GONE);
            mMusicImportContainer.setVisibility(VISIBLE);
            musicEmpty = true;
        } else {
            mMusicToolsContainer.setVisibility(VISIBLE);
            mMusicImportContainer.setVisibility(GONE);

            mOriginVolumeView.setText("100%");
            mMusicVolumeView.setText("100%");
            File f = new File(musicPath);
            // Falls back to the file's name, passed through FileUtils2.removeExtension, when
            // musicName is empty.
            mMusicNameView.setText(TextUtils.isEmpty(musicName) ? FileUtils2.removeExtension(f.getName()) : musicName);
            // Both sliders return to 100; if a slider held another value this fires its listener
            // above, so the music gain is set and mListener gets onVolumeChanged before
            // onMusicSet.
            mOriginVolumeSeekbar.setProgress(100);
            mMusicVolumeSeekbar.setProgress(100);
            try {
                mAudioPlayer.setDataSource(musicPath);
                mAudioPlayer.setVolume(1.0f, 1.0f);
                // Preparation is asynchronous; playback starts and the duration label is filled
                // only once onPrepared arrives.
                mAudioPlayer.prepareAsync();
                mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mAudioPlayer.start();
                        mMusicDurationView.setText(CommonUtils.formatDuration(mAudioPlayer.getDuration()));
                    }
                });
            } catch (IOException e) {
                // On a failed source, the import controls come back and the listener is told no
                // music is set.
                e.printStackTrace();
                mAudioPlayer.reset();
                mMusicToolsContainer.setVisibility(GONE);
                mMusicImportContainer.setVisibility(VISIBLE);
                musicEmpty = true;
            }
        }
        if (mListener != null) {
            // Passes true when a track was loaded and false for an empty path or a source that
            // failed to load.
            mListener.onMusicSet(!musicEmpty);
        }
    }

    /**
     * Rebuilds the player only when a detach released it; the new one has the same
     * restart-and-loop completion handler but no data source until setMusicPath is called again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAudioPlayer == null) {
            mAudioPlayer = new MediaPlayer();
            mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing frees the native player; nulling the field tells onAttachedToWindow to build a
        // new one.
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    private long getFinalAudioPosition(long currentPosition, long videoDuration) {
        // Wraps the video position by the video's duration, e.g. 75000 with 30000 gives 15000.
        return currentPosition % videoDuration;
    }

    /**
     * When checked, reapplies the current slider values to the player and the listener; when
     * unchecked, mutes the music and reports original audio at 100 and music at 0.
     */
    public void isOnMusicScene(boolean isChecked){
        if(isChecked){
            int bgmVolume = mMusicVolumeSeekbar.getProgress();
            int originVolume = mOriginVolumeSeekbar.getProgress();
            if (mAudioPlayer != null) {
                float v = (bgmVolume * 1.0f / 100);
                mAudioPlayer.setVolume(v, v);
            }
            if (mListener != null) {
                mListener.onVolumeChanged(originVolume, bgmVolume);
            }
        }else{
            if (mAudioPlayer != null) {
                mAudioPlayer.setVolume(0, 0);
            }
            if (mListener != null) {
                mListener.onVolumeChanged(100, 0);
            }
        }
    }

    /**
     * onItemClick receives one of the CLICK_ constants or -1, not a list position.
     */
    public interface MusicOptionListener{
        void onItemClick(int position);

        void onVolumeChanged(int originVolume, int bgmVolume);

        void onMusicSet(boolean isEmpty);
    }

    /**
     * Values onClick passes to onItemClick for the import, replace, delete and dubbing buttons.
     */
    public static final int CLICK_IMPORT = 0;
    public static final int CLICK_REPLACE = 1;
    public static final int CLICK_DELETE = 2;
    public static final int CLICK_DUBBING = 3;
}
