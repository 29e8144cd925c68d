/*
 * Overlays playback controls on a video: a play button, a bottom bar with current and total time
 * labels, a seek bar and a fullscreen button, inflated from a layout. The host supplies a
 * MediaPlayerControl for reading position and duration, and a PlayOptionListener that receives
 * button clicks, seek drags and time updates. The host then drives the view through onVideoStart,
 * onVideoPause and onVideoComplete. Starting launches a 300 ms background timer whose updates are
 * posted to the UI thread, plus a 5 second countdown that hides the controls. Tapping the view's
 * own area toggles the controls while mShowPlayOption is true.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.VideoDbUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlayOptionLayout extends RelativeLayout implements View.OnClickListener,
                                                        SeekBar.OnSeekBarChangeListener {

    private ImageView mBtnPlay;
    private LinearLayout mBottomContainer;
    private TextView mStartTimeView;
    private TextView mEndTimeView;
    private SeekBar mPlaySeekBar;
    private ImageView mBtnFullscreen;
    private PlayOptionListener mListener;
    private MediaController.MediaPlayerControl mMediaPlayerCallback;
    /**
     * A new Timer is created on each start because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private Timer UPDATE_PROGRESS_TIMER;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged ignores
     * the setProgress calls made by the progress task.
     */
    private boolean isTouchingSeekBar = false;
    /**
     * When false, taps on the layout no longer toggle the controls; setShowPlayOption also applies
     * it to visibility right away.
     */
    private boolean mShowPlayOption = true;
    private CountDownTimer mDismissOptionsCountDownTimer; // 用于自动进行UI操作的延时任务
    private ProgressTimerTask mProgressTimerTask;

    public PlayOptionLayout(Context context) {
        this(context, null);
    }

    public PlayOptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run after inflate, because the child views it looks up only exist once the
     * layout has been inflated into this view.
     */
    public PlayOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.play_opt_layout, this);
        initView();
    }

    /**
     * Read by the tap handler, the seek handler and the progress task; while it is null, taps do
     * nothing and seek times compute as zero.
     */
    public void setMediaPlayerCallback(MediaController.MediaPlayerControl playerCallback) {
        this.mMediaPlayerCallback = playerCallback;
    }

    private void initView() {
        mBtnPlay = (ImageView) findViewById(R.id.btn_play);
        mBtnPlay.setSelected(false);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_option_container);
        mStartTimeView = (TextView) findViewById(R.id.start_time);
        mEndTimeView = (TextView) findViewById(R.id.end_time);
        mPlaySeekBar = (SeekBar) findViewById(R.id.play_seekbar);
        mBtnFullscreen = (ImageView) findViewById(R.id.btn_fullscreen);
        mBtnFullscreen.setSelected(false);

        mBtnPlay.setOnClickListener(this);
        mBtnFullscreen.setOnClickListener(this);
        mPlaySeekBar.setOnSeekBarChangeListener(this);
        // Registering on the layout itself makes taps outside the child buttons reach onClick with
        // v equal to this.
        setOnClickListener(this);
    }

    /**
     * A selected play button means playing; the guard skips redundant state changes.
     */
    private void changePlayBtnState(boolean isSelected) {
        if (mBtnPlay.isSelected() == isSelected) {
            return;
        }
        mBtnPlay.setSelected(isSelected);
    }

    /**
     * Shows both times and puts the button in its paused look, ready before playback starts.
     */
    public void setVideoInfo(long startPosition, long endPosition) {
        mStartTimeView.setText(VideoDbUtils.formatDuration(startPosition));
        mEndTimeView.setText(VideoDbUtils.formatDuration(endPosition));
        changePlayBtnState(false);
    }

    /**
     * Both timers restart on every start, so a resume brings back the 5 second auto-hide as well
     * as the progress updates.
     */
    public void onVideoStart() {
        startProgressTimer();
        startDismissOptionsTimer();
        changePlayBtnState(true);
    }

    public void onVideoPause() {
        cancelProgressTimer();
        cancelDismissOptionsTimer();
        changePlayBtnState(false);
    }

    /**
     * Resets the display to the beginning, with zero elapsed time, the full duration from the
     * player and an empty seek bar.
     */
    public void onVideoComplete() {
        cancelProgressTimer();
        cancelDismissOptionsTimer();
        mStartTimeView.setText(VideoDbUtils.formatDuration(0));
        mEndTimeView.setText(VideoDbUtils.formatDuration(
                mMediaPlayerCallback != null ? mMediaPlayerCallback.getDuration() : 0));
        mPlaySeekBar.setProgress(0);
        changePlayBtnState(false);
    }

    private void startProgressTimer() {
        // Cancelling first keeps at most one timer running, even when onVideoStart is called
        // twice.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        // Runs immediately, then every 300 ms on the Timer's own thread.
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    private void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    @Override public void onClick(View v) {
        if (v == this) {
            if (mShowPlayOption && mMediaPlayerCallback != null) {
                // The new state is the opposite of the bottom bar's; for example, a hidden bar
                // makes show true and both controls appear.
                boolean show = mBottomContainer.getVisibility() != View.VISIBLE;
                mBtnPlay.setVisibility(show ? View.VISIBLE : View.GONE);
                mBottomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                // Auto-hide is only armed while playing, so paused controls stay on screen until
                // tapped again.
                if (show) {
                    if (mMediaPlayerCallback.isPlaying()) {
                        startDismissOptionsTimer();
                    }
                } else {
                    cancelDismissOptionsTimer();
                }
            }
            return;
        }
        switch (v.getId()) {
            case R.id.btn_play:
                if (mListener == null) {
                    return;
                }
                // Selected means playing, so this tap asks to pause; the button flips at once
                // without waiting for the player.
                if (mBtnPlay.isSelected()) {
                    // 暂停
                    mListener.onClickPlay(false);
                    changePlayBtnState(false);
                } else {
                    // 开始
                    mListener.onClickPlay(true);
                    changePlayBtnState(true);
                }
                break;
            case R.id.btn_fullscreen:
                if (mListener != null) {
                    // 设置为全屏，或退出全屏
                    boolean toFullscreen = !mBtnFullscreen.isSelected();
                    mListener.onClickFullscreen(toFullscreen);
                    mBtnFullscreen.setSelected(toFullscreen);
                }
                break;
        }
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are turned into seek times.
        if (!isTouchingSeekBar) {
            return;
        }
        if (mListener != null) {
            long duration = mMediaPlayerCallback != null ?
                    mMediaPlayerCallback.getDuration() : 0;
            // Progress is treated as a percentage of the duration: 25 with a 200000 ms duration
            // gives round(25 × 200000 / 100) = 50000 ms.
            long time = Math.round(progress * duration / 100f);
            mStartTimeView.setText(VideoDbUtils.formatDuration(time));
            mListener.onProgressChanged(time);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        isTouchingSeekBar = true;
        // Shows the paused look during a drag; the button is not restored on release, so the host
        // has to call onVideoStart again.
        changePlayBtnState(false);
        if (mListener != null) {
            mListener.onStartTrackingTouch();
        }
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        isTouchingSeekBar = false;
        if (mListener != null) {
            mListener.onStopTrackingTouch();
        }
    }

    public void updateFullScreenState(boolean fullscreen) {
        mBtnFullscreen.setSelected(fullscreen);
    }

    public void setPlayOptionListener(PlayOptionListener listener) {
        this.mListener = listener;
    }

    /**
     * Applies visibility immediately as well as gating future taps; the null checks cover calls
     * made before the views are bound.
     */
    public void setShowPlayOption(boolean show) {
        mShowPlayOption = show;
        if (mBtnPlay != null) {
            mBtnPlay.setVisibility(mShowPlayOption ? View.VISIBLE : View.GONE);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(mShowPlayOption ? View.VISIBLE : View.GONE);
        }
    }

    // 5秒后隐藏播放按钮和底部控制布局
    private void startDismissOptionsTimer() {
        // Cancelling sets the field to null, so the null check below always passes and each call
        // builds a fresh 5 second countdown.
        cancelDismissOptionsTimer();
        if (mDismissOptionsCountDownTimer == null) {
            // Using the same interval as the total time means onTick does no work and only
            // onFinish matters, hiding both control groups.
            mDismissOptionsCountDownTimer = new CountDownTimer(5 * 1000, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mBtnPlay.setVisibility(View.GONE);
                    mBottomContainer.setVisibility(View.GONE);
                }
            };
        }
        mDismissOptionsCountDownTimer.start();
    }

    private void cancelDismissOptionsTimer() {
        if (mDismissOptionsCountDownTimer != null) {
            mDismissOptionsCountDownTimer.cancel();
            mDismissOptionsCountDownTimer = null;
        }
    }

    /**
     * Checks the player on the Timer thread and skips the update if no player is set, it is not
     * playing, or the call throws; otherwise it posts the view update to the UI thread.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (mMediaPlayerCallback == null) {
                    return;
                }
                if (!mMediaPlayerCallback.isPlaying()) {
                    return;
                }
            } catch (Exception e) {
                // 播放器状态异常时跳过本次更新
                return;
            }
            // 更新当前视频的播放位置
            post(new Runnable() {
                @Override
                public void run() {
                    long currentPosition = mMediaPlayerCallback.getCurrentPosition();
                    long duration = mMediaPlayerCallback.getDuration();
                    // Converts the position to a percentage: 45000 ms of 180000 ms gives 25. A
                    // zero duration is replaced by 1 so the division cannot fail.
                    int progress = (int) (currentPosition * 100 / (duration == 0 ? 1 : duration));
                    // 更新播放进度
                    mStartTimeView.setText(VideoDbUtils.formatDuration(currentPosition));
                    mEndTimeView.setText(VideoDbUtils.formatDuration(duration));
                    mPlaySeekBar.setProgress(progress);
                    if (mListener != null) {
                        // Passes the same values to the listener on every tick, so the host can
                        // mirror progress elsewhere.
                        mListener.onVideoTimeUpdate(currentPosition, duration, progress);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host; each call is made on the UI thread, after the view has updated its
     * own controls.
     */
    public interface PlayOptionListener {
        void onClickPlay(boolean play);

        void onClickFullscreen(boolean fullscreen);

        void onVideoTimeUpdate(long currentPosition, long duration, int progress);

        /**
         * Receives the target position in milliseconds, computed while the user drags the seek
         * bar.
         */
        void onProgressChanged(long time);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

}
