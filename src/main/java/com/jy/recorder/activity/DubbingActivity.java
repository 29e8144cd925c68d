/*
 * Lets the user record voice-over clips against a video and export them mixed into a new video
 * file. initViews reads the source path from the launching intent and wires up several parts: the
 * player, the thumbnail strip (previewView), the two volume bars and a DubbingRecorder whose
 * finish callback feeds results back into the strip. The dubbing button's view tag holds the
 * current mode (idle, recording or deleting), and each place that changes its icon also changes
 * this tag. Player callbacks drive the strip and AudioPreviewCenter, and a pause or completion
 * reported by the player ends any recording. Export passes the strip's clips and the
 * original-sound factor to FunctionWrapper.addDubbing and returns the output path as the activity
 * result.
 */
package com.jy.recorder.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.DubbingSoundInfo;
import com.jy.recorder.dialog.DeleteConfirmDlg;
import com.jy.recorder.dialog.ExitDialog;
import com.jy.recorder.ffmpeg.FunctionWrapper;
import com.jy.recorder.ffmpeg.ResultCallback;
import com.jy.recorder.media.IjkVideoView;
import com.jy.recorder.media.recorder.DubbingRecorder;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.view.AudioPreviewCenter;
import com.jy.recorder.view.VideoPreviewHelper;
import com.jy.recorder.view.VideoPreviewView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import io.reactivex.functions.Consumer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DubbingActivity extends BaseActivity implements View.OnClickListener, IjkVideoView.VideoStateListener {
    private static final String TAG = "DS-DubbingActivity";
    /**
     * Modes stored as the dubbing button's tag and dispatched on by handleAction and onClick; no
     * mode uses the value 2.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_DELETING = 3;

    private TextView leftText3;
    private TextView rightText3;

    private String path;
    private ImageView dubbingButton;
    private IjkVideoView videoView;
    private ImageView playButton;
    private TextView currentPositionText;
    private TextView durationText;
    private VideoPreviewView previewView;

    private DubbingRecorder recorder;
    /**
     * Cached copy of previewView.hasDubbing, updated only in refreshDubbingState; onBackPressed
     * uses it to decide whether leaving needs the exit dialog.
     */
    private boolean hasDubbings = false;
    private SeekBar dubbingSeekBar;
    private TextView dubbingVolumeText;
    private TextView originVolumeText;
    private SeekBar originSeekBar;
    /**
     * Receives the player events and, through refreshDubbingState, the strip's current clip list;
     * it is released in onDestroy.
     */
    private AudioPreviewCenter previewCenter;

    /**
     * The caller gets RESULT_OK with a "path" extra holding the exported video; if the user leaves
     * without exporting, no result is set, so the caller sees RESULT_CANCELED.
     */
    public static void start(Activity activity, String path, int requestCode) {
        Intent i = new Intent(activity, DubbingActivity.class);
        i.putExtra("path", path);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void initViews() {
        // The activity closes before any view is wired if there is no intent, or if the path is
        // empty or names no existing file.
        Intent i = getIntent();
        if (i == null) {
            finish();
            return;
        }
        path = i.getStringExtra("path");
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            finish();
            return;
        }
        initViews2();
        videoView.setVideoPath(path);

        previewCenter = new AudioPreviewCenter(videoView);

        // Both outcomes of a recording arrive here: an error goes to onDubbingError, and a
        // finished clip goes to onDubbingResult.
        recorder = new DubbingRecorder();
        recorder.setRecordListener(new DubbingRecorder.RecordListener() {
            @Override
            public void onRecordFinished(Throwable e, DubbingRecorder.RecordListener.RecordResult r) {
                if (e != null) {
                    onDubbingError(e);
                } else {
                    onDubbingResult(r);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    @Override
    public void onBackPressed() {
        // Back is refused while the recorder runs, and the user must stop recording first; when
        // clips exist, the exit dialog asks before leaving.
        if (recorder.isRecording()) {
            CommonUtils.showToast(this, getString(R.string.dubbing_stop_recording_first));
            return;
        }
        if (hasDubbings) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                if (recorder.isRecording()) {
                    CommonUtils.showToast(this, getString(R.string.dubbing_stop_recording_first));
                    return;
                }
                // Export needs at least one clip, and a null list is refused the same way as an
                // empty one.
                if (previewView.getDubbings() == null || previewView.getDubbings().isEmpty()) {
                    CommonUtils.showToast(this, getString(R.string.dub_video_first));
                    return;
                }
                showLoadingDialog(getString(R.string.generating_dubbing_video));
                // The output name is the record directory plus dub-<current millis>.mp4, so
                // separate exports get separate files unless two start in the same millisecond.
                String saveVideoPath = FileUtils2.getRecordDir() + "dub-" + System.currentTimeMillis() + ".mp4";
                // The original-sound seek bar's 0–100 progress is passed as a 0–1 factor, so 80
                // becomes 0.8. Only the bar's position at the moment of export is used here.
                FunctionWrapper.addDubbing(path, saveVideoPath, originSeekBar.getProgress() * 1f / 100, previewView.getDubbings(), new ResultCallback() {
                    @Override
                    public void onSuccess(String path) {
                        CommonUtils.showToast(DubbingActivity.this, getString(R.string.dubbing_video_generated_successfully));
                        dismissLoadingDialog();
                        Intent data = new Intent();
                        data.putExtra("path", path);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the activity stays open with its clips, so the export can be
                        // tried again.
                        CommonUtils.showToast(DubbingActivity.this, getString(R.string.failed_generate_dubbing_video));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onMessage(int type, String message) {
                    }
                });
                break;
            case R.id.left_text:
                if (recorder.isRecording()) {
                    CommonUtils.showToast(this, getString(R.string.dubbing_stop_recording_first));
                    return;
                }
                // Cancel checks the strip's live clip state, not the cached hasDubbings field.
                if (previewView.hasDubbing()) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.play_button:
                // Pressing play in any non-idle mode, such as with a clip selected for deletion,
                // first clears the selection and resets the button to idle.
                if ((int) dubbingButton.getTag() != STATE_IDLE) {
                    previewView.cancelHighLightDubbing();
                    dubbingButton.setImageResource(R.drawable.ic_dubbing);
                    dubbingButton.setTag(STATE_IDLE);
                }
                startPlayback();
                break;
            case R.id.btn_start_dubbing:
                handleAction((int) dubbingButton.getTag());
                break;
        }
    }

    private void initViews2() {
        leftText3 = (TextView) findViewById(R.id.left_text);
        rightText3 = (TextView) findViewById(R.id.right_text);
        leftText3.setOnClickListener(this);
        rightText3.setOnClickListener(this);

        videoView = (IjkVideoView) findViewById(R.id.clip_video_view);
        if (!TextUtils.isEmpty(path)) {
            // The extension is the text after the last dot, lowercased: for "/v/clip.MP4" it is
            // "mp4", so player type 3 is set, while any other extension keeps the view's default
            // player; with no dot, lastIndexOf gives -1 and the whole path is compared.
            String suffixName = path.substring(path.lastIndexOf(".") + 1);
            if (!TextUtils.isEmpty(suffixName)) {
                suffixName = suffixName.toLowerCase();
                if (TextUtils.equals(suffixName, "mp4") || TextUtils.equals(suffixName, "mkv")) {
                    videoView.setPlayerType(3);
                }
            }
        }

        videoView.setVideoStateListener(this);
        videoView.setShowPlayOption(false);

        playButton = (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
        playButton.setVisibility(View.VISIBLE);
        //设置配音图片为图标
        dubbingButton = (ImageView) findViewById(R.id.btn_start_dubbing);
        dubbingButton.setTag(STATE_IDLE);
        dubbingButton.setImageResource(R.drawable.ic_dubbing);
        dubbingButton.setOnClickListener(this);

        previewView = (VideoPreviewView) findViewById(R.id.video_preview);
        // VideoPreviewHelper is reached through a shared get(), and it must receive the path
        // before durationText reads its duration below.
        VideoPreviewHelper.get().setVideoPath(path);
        previewView.setVideoPreviewListener(new VideoPreviewView.OnVideoPreviewListener() {
            @Override
            public void needPauseVideo() {
                pausePlayback();
            }

            @Override
            public void needSeekVideo(long pos) {
                // A seek from the strip moves the player and the time label together, and a seek
                // to position 0 also pauses.
                seekTo((int) pos);
                currentPositionText.setText(CommonUtils.formatDuration(pos));
                if (pos == 0) {
                    pausePlayback();
                }
            }

            @Override
            public void onSelectedDubbing(DubbingSoundInfo info) {
                // Selecting a clip in the strip puts the button into delete mode; the guard skips
                // the reset when it is already in that mode.
                if ((int) dubbingButton.getTag() == STATE_DELETING) {
                    return;
                }
                dubbingButton.setImageResource(R.drawable.ic_dubbing_delete);
                dubbingButton.setTag(STATE_DELETING);
            }

            @Override
            public void onSelectedCanceled() {
                // Clearing the selection returns the button to idle, unless it is idle already.
                if ((int) dubbingButton.getTag() == STATE_IDLE) {
                    return;
                }
                dubbingButton.setImageResource(R.drawable.ic_dubbing);
                dubbingButton.setTag(STATE_IDLE);
            }

            @Override
            public void onStopDubbing() {
                // The strip can ask for the recording to end, which goes through the same
                // stopDubbing as the button.
                stopDubbing();
            }
        });

        currentPositionText = (TextView) findViewById(R.id.current_position);
        durationText = (TextView) findViewById(R.id.video_duration);
        currentPositionText.setText(CommonUtils.formatDuration(0L));
        durationText.setText(CommonUtils.formatDuration(VideoPreviewHelper.get().getDuration()));

        originVolumeText = (TextView) findViewById(R.id.origin_volume);
        dubbingVolumeText = (TextView) findViewById(R.id.dubbing_volume);
        dubbingSeekBar = (SeekBar) findViewById(R.id.dubbing_seekbar);
        dubbingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This bar changes only the clip selected in the strip: progress 50 stores a
                // volume of 0.5 on that DubbingSoundInfo, and with no selection only the label
                // changes.
                dubbingVolumeText.setText(i + "%");
                DubbingSoundInfo info = previewView.getCurrentDubbing();
                if (info != null) {
                    info.setVolume(i * 1f / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        originSeekBar = (SeekBar) findViewById(R.id.origin_seekbar);
        originSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                originVolumeText.setText(i + "%");
                // The original-sound level is applied to the player at once, so progress 80 plays
                // the video at 0.8.
                videoView.setVolume(i / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs the action for the mode held in the dubbing button's tag.
     */
    private void handleAction(int state) {
        switch (state) {
            case STATE_IDLE:
                // A start press is ignored while the user is touching the thumbnail strip.
                if (previewView.isTouchingThumbnails()) {
                    return;
                }
                MobclickAgent.onEvent(DubbingActivity.this, "F_DUBBING");
                // Microphone permission is requested on every start, and the result arrives
                // asynchronously; if it is denied, only a toast is shown.
                new RxPermissions(DubbingActivity.this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            CommonUtils.showToast(DubbingActivity.this, getString(R.string.disabled_recording_unable_record));
                            return;
                        }

                        // If the video is already playing, recording starts at the current
                        // position with playing=true; otherwise playback is started first and
                        // startDubbing gets playing=false.
                        if (isPlaying()) {
                            startDubbing(true);
                        } else {
                            startPlayback();
                            startDubbing(false);
                        }
                    }
                });
                break;
            case STATE_RECORDING:
                stopDubbing();
                break;
            case STATE_DELETING:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Any earlier exit dialog fragment is removed in the same transaction, so only one can show,
     * and the dialog is added to the back stack.
     */
    private void showExitDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("exit");
        if (null != fragment) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        ExitDialog bottomDlg = ExitDialog.newInstance(getString(R.string.no_save_file));
        bottomDlg.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                finish();
            }
        });
        bottomDlg.show(transaction, "exit");
    }

    private void showDeleteDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("delete");
        if (null != fragment) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        DeleteConfirmDlg deleteDlg = DeleteConfirmDlg.newInstance(getString(R.string.sure_delete_recording));
        deleteDlg.setListener(new DeleteConfirmDlg.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming deletion resets the mode to idle, removes the selected clip from the
                // strip and deletes its audio file; the state refresh runs only when the removed
                // clip had a path.
                dubbingButton.setImageResource(R.drawable.ic_dubbing);
                dubbingButton.setTag(STATE_IDLE);
                DubbingSoundInfo info = previewView.deleteCurrentDubbing();
                if (info != null && !TextUtils.isEmpty(info.getPath())) {
                    File file = new File(info.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    refreshDubbingState();
                }
            }
        });
        deleteDlg.show(transaction, "delete");
    }

    private boolean startPlayback() {
        // Example: with duration 10000 and position 9990, the difference of 10 is under 20, so
        // playback restarts from 0 and the strip scrolls back to its start.
        long duration = videoView.getDuration();
        if (duration > 0 && Math.abs(duration - videoView.getCurrentPosition()) < 20) {
            //如果距离视频结束位置小于20ms，则seek到视频起点位置进行播放
            videoView.seekTo(0);
            previewView.scrollThumbnail2StartPos();
        }
        videoView.start();
        return true;
    }

    private void pausePlayback() {
        IjkMediaPlayer.native_profileEnd();
        videoView.pause();
    }

    private void seekTo(int time) {
        videoView.seekTo(time);
    }

    private boolean isPlaying() {
        // This guard lets isPlaying be called before the player view exists.
        return (videoView != null) && videoView.isPlaying();
    }

    @Override
    public void onVideoStart() {
        // The strip is told the position where playback began, and the play button is hidden while
        // the video plays.
        previewView.onVideoStart(videoView.getCurrentPosition());
        playButton.setVisibility(View.GONE);
        previewCenter.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        long position = videoView.getCurrentPosition();
        Log.i(TAG, "onVideoPause: position=" + position);
        // Any pause reported by the player ends an active recording; stopDubbing does nothing when
        // idle, so it is called unconditionally.
        stopDubbing();
        previewView.onVideoPause(position);
        playButton.setVisibility(View.VISIBLE);
        previewCenter.onVideoPause();
    }

    @Override
    public void onVideoComplete() {
        stopDubbing();
        previewView.onVideoComplete();
        playButton.setVisibility(View.VISIBLE);
        previewCenter.onVideoComplete();
        // At completion the label shows the full duration instead of the last progress tick.
        currentPositionText.setText(CommonUtils.formatDuration(videoView.getDuration()));
    }

    @Override
    public void onVideoProgressUpdate(long currentTime, long duration, int percent) {
        Log.i(TAG, "onVideoProgressUpdate: position=" + currentTime);
        currentPositionText.setText(CommonUtils.formatDuration(currentTime));
        previewView.onVideoProgressUpdate(currentTime, duration, percent);
        previewCenter.onVideoProgressUpdate(currentTime, duration, percent);
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoPrepared() {

    }

    /**
     * Enables or greys out the export text; refreshDubbingState calls it with whether any clip
     * exists.
     */
    public void setNextEnabled(boolean nextEnable) {
        if (nextEnable) {
            rightText3.setTextColor(getResources().getColor(R.color.text_gray_black));
            rightText3.setClickable(true);
            rightText3.setEnabled(true);
        } else {
            rightText3.setTextColor(getResources().getColor(R.color.text_disable));
            rightText3.setClickable(false);
            rightText3.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Both are null-checked because initViews may finish before creating them.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (previewCenter != null) {
            previewCenter.release();
        }
        super.onDestroy();
    }

    private void startDubbing(boolean playing) {
        // The strip location and video time are captured before the recorder starts; the WAV is
        // named by the video time in ms, so a take started at 4200 ms goes to dubbing-4200.wav,
        // and two takes from the same position use the same name.
        float position = previewView.getCurrentLocation();
        long videoTime = videoView.getCurrentPosition();
        final String dubPath = FileUtils2.TEMP_DIR + "dubbing-" + videoTime + ".wav";
        boolean ret = recorder.start(dubPath);
        // The UI enters recording mode only if the recorder started: thumbnail scrolling is
        // locked, the button shows the stop icon and the tag becomes RECORDING.
        if (ret) {
            previewView.enableThumbnailScroll(false);
            CommonUtils.showToast(this, getString(R.string.start_recording));
            dubbingButton.setImageResource(R.drawable.ic_dubbing_stop);
            dubbingButton.setTag(STATE_RECORDING);
            previewCenter.startRecording();
            // The original track is muted while recording. stopDubbing restores it to the origin
            // seek bar's value, onDubbingError to 1.0, and the bar itself is not moved.
            videoView.setVolume(0);
            previewView.startDubbing(playing, position, videoTime);
        } else {
            CommonUtils.showToast(this, getString(R.string.recording_failure));
        }
    }

    private void stopDubbing() {
        // Returns at once when the recorder is idle, which makes repeated calls from pause and
        // completion harmless.
        if (!recorder.isRecording()) {
            return;
        }
        dubbingButton.setImageResource(R.drawable.ic_dubbing);
        dubbingButton.setTag(STATE_IDLE);
        previewCenter.stopRecording();
        // The volume is restored from the origin bar, then playback pauses, then the recorder
        // stops; the finished clip is added later, when the listener calls onDubbingResult.
        videoView.setVolume(originSeekBar.getProgress() / 100f);
        pausePlayback();
        recorder.stop();
    }

    private void onDubbingError(Throwable e) {
        CommonUtils.showToast(this, getString(R.string.unable_record_try_again));
        // Instead of a result, the strip gets false, 0 and null, then the state is refreshed and
        // the button and preview center leave recording mode.
        previewView.stopDubbingIfNeed(false, 0, null);
        refreshDubbingState();
        dubbingButton.setImageResource(R.drawable.ic_dubbing);
        dubbingButton.setTag(STATE_IDLE);
        previewCenter.stopRecording();
        videoView.setVolume(1.0f);
        pausePlayback();
    }

    private void onDubbingResult(DubbingRecorder.RecordListener.RecordResult r) {
        // The strip receives the recorded duration and WAV path and keeps the clip list;
        // refreshDubbingState then brings hasDubbings, the export text and the preview center in
        // line with it.
        previewView.stopDubbingIfNeed(true, r.getDuration(), r.getPath());
        refreshDubbingState();
    }

    private void refreshDubbingState() {
        // The one place where hasDubbings, the export text and the preview center's clip list are
        // recomputed from the strip.
        hasDubbings = previewView.hasDubbing();
        setNextEnabled(hasDubbings);
        previewCenter.setDubbings(previewView.getDubbings());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dubbing;
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }
}
