/*
 * Lets the user edit one video file by choosing a time interval on two thumbnail timelines and
 * producing a trimmed, merged, speed-changed or reversed copy. initViews reads the path and
 * starting mode from the intent, wires every view, and loads the file into the IjkVideoView.
 * Player events are relayed to both timelines, and their seek listeners pause, seek and replay the
 * chosen range. The bottom button dispatches on currentMode to a FunctionWrapper operation whose
 * callbacks drive the loading dialog; onEditSuccess then swaps videoPath to the output, so later
 * edits and the final save act on the latest result.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.adapter.BaseClickAdapter;
import com.jy.recorder.adapter.SpaceItemDecoration;
import com.jy.recorder.adapter.VideoSmallAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.ClipVideo;
import com.jy.recorder.dialog.ExitDialog;
import com.jy.recorder.ffmpeg.FunctionWrapper;
import com.jy.recorder.ffmpeg.ResultCallback;
import com.jy.recorder.media.IjkVideoView;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.ItemDragHelper;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.view.thumbnail.VideoThumbnailView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as its own click listener for every button and as the player's state listener, forwarding
 * each player event to both thumbnail timelines.
 */
public class ClipVideoActivity extends BaseActivity implements View.OnClickListener, IjkVideoView.VideoStateListener {
    private static final String TAG = "ClipVideoActivity";

    /**
     * Starts as the intent's "path" and is replaced by the output of every successful edit; trims,
     * clips and the final save all read from it.
     */
    private String videoPath;
    /**
     * 界面元素
     */
    private IjkVideoView clipVideoView;
    /**
     * Timeline spanning the whole loaded video; its cut interval is the range used by speed
     * change, reverse and addClip.
     */
    private VideoThumbnailView overviewView;
    /**
     * Visible only in simple-clip mode; after a drag on overviewView stops it is reloaded with
     * just the selected span for finer adjustment, and clipVideo reads its interval.
     */
    private VideoThumbnailView detailView;
    
    
    /**
     * Left text exits (with confirmation when there is unsaved work); right text saves, and
     * setRightTextEnabled toggles it.
     */
    private TextView leftText2;
    private TextView rightText2;

    /**
     * Bottom action button whose tip text changes per mode, plus the four mode tabs that call
     * switchMode.
     */
    private LinearLayout bottomBtn;
    private TextView bottomBtnText;
    private TextView bottomBtnTip;
    private TextView simpleClipBtn;
    private TextView complexClipBtn;
    private TextView speedClipBtn;
    private TextView reverseClipBtn;

    //multiple clip
    private LinearLayout addContainer; // 合并按钮
    /**
     * Shows the number of selected clips through the add_count format string, rendered as HTML.
     */
    private TextView addCountText;
    private TextView addVideoBtn;
    private RecyclerView videoListView;
    /**
     * The adapter, the drag helper and mergeVideos all work on the same clipList instance, so the
     * list order shown on screen is the order passed to the merge.
     */
    private VideoSmallAdapter clipAdapter;
    private ItemDragHelper itemDragHelper;

    //speed mode
    private RelativeLayout speedContainer;
    private RadioGroup speedRadioGroup;
    private SwitchCompat speedVoiceSwitch;

    //reverse mode
    private FrameLayout reverseContainer;
    private SwitchCompat reverseVoiceSwitch;

    /**
     * Starts at -1, matching no mode, so the first switchMode call is never skipped by its
     * same-mode guard.
     */
    private int currentMode = -1;
    public static final int MODE_SIMPLE_CLIP = 0;  // 简单裁剪
    public static final int MODE_MULTI_CLIP = 1;   // 多段裁剪
    public static final int MODE_SPEED = 2;        // 变速
    public static final int MODE_REVERSE = 3;      // 倒放

    /**
     * Set by onEditSuccess; together with a non-empty clipList it decides whether leaving asks for
     * confirmation.
     */
    private boolean hasEdited = false;  // 标记是否进行了编辑
    /**
     * Clips produced by addClip (at most 10); cleared after every successful edit.
     */
    private List<ClipVideo> clipList = new ArrayList<>();

    /**
     * 打开视频剪辑界面
     *
     * @param requestCode 结果回调
     */
    public static void start(Activity activity, String videoPath, int type, int requestCode) {
        // The "path" and "type" extras are read back by initViews; on a successful save the result
        // intent carries the saved file under "path".
        Intent intent = new Intent(activity, ClipVideoActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews() {
        // Finishes at once when there is no intent, or when the path is empty or names no existing
        // file; otherwise the views are built in the requested mode, defaulting to simple clip.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        videoPath = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            int mode = intent.getIntExtra("type", MODE_SIMPLE_CLIP);
            initViews(mode);
            // Must come after initViews(mode), which assigns clipVideoView; once the player
            // prepares, onVideoPrepared loads both timelines.
            clipVideoView.setVideoPath(videoPath);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes on every onResume and is paused in onStop, so returning to the screen
        // continues the video.
        startPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    /**
     * 初始化
     */
    private void initViews(int mode) {
        // Looks up and wires every view, then applies the starting mode last because switchMode
        // touches views assigned here.
        leftText2 = (TextView) findViewById(R.id.left_text);
        rightText2 = (TextView) findViewById(R.id.right_text);
        leftText2.setOnClickListener(this);
        rightText2.setOnClickListener(this);

        clipVideoView = (IjkVideoView) findViewById(R.id.clip_video_view);
        clipVideoView.setVideoStateListener(this);
        overviewView = (VideoThumbnailView) findViewById(R.id.overview_video_view);
        // Dragging the overview handles pauses playback, seeks live while dragging, and on release
        // restricts playback to the chosen interval.
        overviewView.setOnVideoSeekListener(new VideoThumbnailView.OnVideoSeekListener() {

            @Override
            public void onSeekStart() {
                pausePlayback();
            }

            @Override
            public void onSeekUpdate(int position) {
                // Live seeking happens only while the selection has positive width; a collapsed
                // interval such as [5000, 5000] skips it.
                if (overviewView.getCutInterval()[0] < overviewView.getCutInterval()[1]) {
                    seekTo(position);
                }
            }

            @Override
            public void onSeekStop() {
                // Read once so the posted runnable and the play-range calls below all use the same
                // interval.
                final long cutInterval[] = overviewView.getCutInterval();
                if (currentMode == MODE_SIMPLE_CLIP) {
                    // Posted so detailView is reset and reloaded on the view's message queue,
                    // showing only the overview selection for fine tuning in simple mode.
                    detailView.post(new Runnable() {
                        @Override
                        public void run() {
                            detailView.reset();
                            detailView.setVideoInfo(videoPath, cutInterval[0], cutInterval[1]);
                        }
                    });
                }
                //play selected interval
                clipVideoView.setPlayRange(cutInterval[0], cutInterval[1]);
                seekTo((int) cutInterval[0]);
                startPlayback();
            }
        });
        overviewView.setVideoStatusCallback(new VideoThumbnailView.VideoStatusCallback() {
            @Override
            public void onNeedVideoPause() {
                pausePlayback();
            }
        });
        detailView = (VideoThumbnailView) findViewById(R.id.detailview_video_view);
        // Unlike the overview listener, every update seeks, with no interval-width check.
        detailView.setOnVideoSeekListener(new VideoThumbnailView.OnVideoSeekListener() {
            @Override
            public void onSeekStart() {
                pausePlayback();
            }

            @Override
            public void onSeekUpdate(int position) {
                seekTo(position);
            }

            @Override
            public void onSeekStop() {
                // 将 detailView 选中的区间同步到 overviewView
                long cutInterval[] = detailView.getCutInterval();
                // Pushes the fine-tuned range back to the overview so the two timelines agree on
                // the selection.
                overviewView.setInterval(cutInterval[0], cutInterval[1]);
                //play selected interval
                clipVideoView.setPlayRange(cutInterval[0], cutInterval[1]);
                seekTo((int) cutInterval[0]);
                startPlayback();
            }
        });
        //mode tab
        bottomBtn = (LinearLayout) findViewById(R.id.bottom_btn);
        bottomBtnText = (TextView) findViewById(R.id.bottom_btn_txt);
        bottomBtnTip = (TextView) findViewById(R.id.bottom_btn_tip);
        simpleClipBtn = (TextView) findViewById(R.id.simple_clip);
        complexClipBtn = (TextView) findViewById(R.id.complex_clip);
        speedClipBtn = (TextView) findViewById(R.id.speed_clip);
        reverseClipBtn = (TextView) findViewById(R.id.reverse_clip);
        bottomBtn.setOnClickListener(this);
        simpleClipBtn.setOnClickListener(this);
        complexClipBtn.setOnClickListener(this);
        speedClipBtn.setOnClickListener(this);
        reverseClipBtn.setOnClickListener(this);

        //multiple clip
        addContainer = (LinearLayout) findViewById(R.id.add_container);
        addCountText = (TextView) findViewById(R.id.add_count);
        // clipList is still empty here, so the count starts at 0.
        addCountText.setText(Html.fromHtml(String.format(getString(R.string.add_count), clipList.size())));
        addVideoBtn = (TextView) findViewById(R.id.add_video);
        addVideoBtn.setOnClickListener(this);
        videoListView = (RecyclerView) findViewById(R.id.video_listview);
        // A null item animator turns off the RecyclerView's default change animations when items
        // are toggled or inserted.
        videoListView.setItemAnimator(null);
        videoListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoListView.addItemDecoration(new SpaceItemDecoration(DeviceUtils2.dpToPx(20.0F)));
        clipAdapter = new VideoSmallAdapter(this, clipList);
        videoListView.setAdapter(clipAdapter);
        // Built with the same clipList and adapter so a drag started by a long press acts on the
        // list that mergeVideos later reads.
        itemDragHelper = new ItemDragHelper(clipList, videoListView, clipAdapter, 1, R.id.item_cover);
        clipAdapter.setItemClickListener(new BaseClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Tapping a clip flips its selection; the counter shows the adapter's selected
                // count, not the list size.
                int position = videoListView.getChildAdapterPosition(view);
                ClipVideo clipVideo = clipList.get(position);
                clipVideo.setSelected(!clipVideo.isSelected());
                addCountText.setText(Html.fromHtml(String.format(getString(R.string.add_count), clipAdapter.getSelectedCount())));
                clipAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view) {
                itemDragHelper.startDrag(ClipVideoActivity.this, view);
            }
        });

        //speed mode
        speedContainer = (RelativeLayout) findViewById(R.id.speed_container);
        speedRadioGroup = (RadioGroup) findViewById(R.id.speed_radio_group);
        speedVoiceSwitch = (SwitchCompat) findViewById(R.id.speed_voice_switcher);

        //reverse mode
        reverseContainer = (FrameLayout) findViewById(R.id.reverse_container);
        reverseVoiceSwitch = (SwitchCompat) findViewById(R.id.reverse_voice_switcher);

        // Applies the starting mode once all mode-specific containers exist.
        switchMode(mode);
    }
    
    /**
     * Removes any existing "exit" dialog in the same transaction before showing a new one, so
     * repeated taps leave only one dialog; confirming finishes the activity without saving.
     */
    private void showExitDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("exit");
        if (null != fragment) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        ExitDialog exitDialog = ExitDialog.newInstance(getString(R.string.no_save_file));
        exitDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                finish();
            }
        });
        exitDialog.show(ft, "exit");
    }
    
    /**
     * 播放视频
     */
    private boolean startPlayback() {
        // Plain wrapper over clipVideoView.start(); it always returns true.
        clipVideoView.start();
        return true;
    }

    /**
     * 视频暂停
     */
    private void pausePlayback() {
        // Calls IjkMediaPlayer.native_profileEnd() before pausing the view.
        IjkMediaPlayer.native_profileEnd();
        clipVideoView.pause();
    }

    /**
     * 跳转
     *
     * @param position 去到指定位置
     */
    private void seekTo(int position) {
        // Position is in milliseconds, the same unit as the cut intervals cast to int by the
        // callers.
        clipVideoView.seekTo(position);
    }

    @Override
    public void onVideoPrepared() {
        // Both timelines are loaded with the full range 0..duration; this also covers the new file
        // that onEditSuccess loads after resetting them.
        long duration = clipVideoView.getDuration();
        overviewView.setVideoInfo(videoPath, 0, duration);
        detailView.setVideoInfo(videoPath, 0, duration);
    }

    @Override
    public void onVideoStart() {
        // Passes the start position so both timelines can place their play markers.
        int currentPosition = clipVideoView.getCurrentPosition();
        overviewView.onVideoStart(currentPosition);
        detailView.onVideoStart(currentPosition);
    }

    @Override
    public void onVideoPause() {
        overviewView.onVideoPause();
        detailView.onVideoPause();
    }

    @Override
    public void onVideoProgress(long currPosition, long duration, int percentage) {
        // Each progress tick is forwarded unchanged to both timelines.
        overviewView.onVideoProgressUpdate(currPosition, duration, percentage);
        detailView.onVideoProgressUpdate(currPosition, duration, percentage);
    }

    @Override
    public void onVideoComplete() {
        overviewView.onVideoComplete();
        detailView.onVideoComplete();
    }

    @Override
    public void onClick(View v) {
        //防止快速点击
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_video:
                addClip();
                break;
            case R.id.left_text:
                // Asks for confirmation only when an edit has been applied or clips have been
                // collected; otherwise exits at once.
                if (hasEdited || clipList.size() > 0) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.right_text:
                // The save button stays disabled until SaveVideoTask finishes, which blocks repeat
                // saves; the task copies the current videoPath, the latest edit output or else the
                // original file.
                showLoadingDialog(getString(R.string.tip_saving));
                setRightTextEnabled(false);
                new SaveVideoTask(this, videoPath).execute(new Void[0]);
                break;
            case R.id.bottom_btn:
                performBottomAction();
                break;
            case R.id.simple_clip:
                switchMode(MODE_SIMPLE_CLIP);
                break;
            case R.id.complex_clip:
                switchMode(MODE_MULTI_CLIP);
                break;
            case R.id.speed_clip:
                switchMode(MODE_SPEED);
                break;
            case R.id.reverse_clip:
                switchMode(MODE_REVERSE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then applies the same exit confirmation rule as the left
        // text.
        if (clipVideoView != null && clipVideoView.isFullScreen()) {
            clipVideoView.exitFullScreen();
        } else if (hasEdited || clipList.size() > 0) {
            //prompts whether to give up editing
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 执行底部按钮
     */
    private void performBottomAction() {
        // Playback is paused before any processing starts; each mode logs its own event name and
        // then runs its operation.
        pausePlayback();
        switch (currentMode) {
            case MODE_SIMPLE_CLIP: // 简单裁剪
                MobclickAgent.onEvent(this, "F_CLIP");
                clipVideo();
                break;
            case MODE_MULTI_CLIP:// 多段合并
                MobclickAgent.onEvent(this, "F_MULTI_CLIP");
                mergeVideos();
                break;
            case MODE_SPEED:// 调整倍速
                MobclickAgent.onEvent(this, "F_SPEED");
                changeSpeed();
                break;
                
            case MODE_REVERSE:// 倒放
                MobclickAgent.onEvent(this, "F_REVERSE");
                reverseVideo();
                break;
        }
    }

    /**
     * 右侧按钮事件是否可点击状态
     *
     * @param enabled
     */
    @Override
    public void setRightTextEnabled(boolean enabled) {
        // Text color, clickable and enabled state are set together so the save button looks and
        // behaves as disabled or enabled.
        if (enabled) {
            rightText2.setTextColor(getResources().getColor(R.color.text_gray_black));
            rightText2.setClickable(true);
            rightText2.setEnabled(true);
        } else {
            rightText2.setTextColor(getResources().getColor(R.color.text_disable));
            rightText2.setClickable(false);
            rightText2.setEnabled(false);
        }
    }

    private void switchMode(int mode) {
        // Re-selecting the current tab does nothing.
        if (currentMode == mode) {
            return;
        }
        //similar tab showing detail thumb timeline
        detailView.setVisibility(mode == MODE_SIMPLE_CLIP ? View.VISIBLE : View.INVISIBLE);

        //tab style
        simpleClipBtn.setSelected(mode == MODE_SIMPLE_CLIP);
        complexClipBtn.setSelected(mode == MODE_MULTI_CLIP);
        speedClipBtn.setSelected(mode == MODE_SPEED);
        reverseClipBtn.setSelected(mode == MODE_REVERSE);

        //multiple clip
        addContainer.setVisibility(mode == MODE_MULTI_CLIP ? View.VISIBLE : View.GONE);
        videoListView.setVisibility(mode == MODE_MULTI_CLIP ? View.VISIBLE : View.GONE);

        //speed
        speedContainer.setVisibility(mode == MODE_SPEED ? View.VISIBLE : View.GONE);
        
        //reverse
        reverseContainer.setVisibility(mode == MODE_REVERSE ? View.VISIBLE : View.GONE);
        
        //bottom btn
        bottomBtnText.setText(R.string.create_preview);
        switch (mode) {
            case MODE_SIMPLE_CLIP:
                bottomBtnTip.setText(R.string.save_shaded_video);
                break;

            case MODE_MULTI_CLIP:
                bottomBtnTip.setText(R.string.long_clip_can_drag);
                break;

            case MODE_SPEED:
                bottomBtnTip.setText(R.string.variable_speed_video);
                break;
                
            case MODE_REVERSE:
                bottomBtnTip.setText(R.string.play_shadows_backwards);
                break;
        }
        
        // Recorded last, after the UI reflects the new mode.
        currentMode = mode;
    }
    /**
     * 开始剪辑
     */
    private void clipVideo() {
        // Uses detailView's interval; if it spans the whole length (for example 0..60000 on a
        // 60000 ms video) nothing was chosen, so a toast is shown instead of trimming.
        long length = clipVideoView.getDuration();
        long interval[] = detailView.getCutInterval();
        if (interval[1] - interval[0] >= length) {
            // 选中区域为整个视频，未选择剪辑区间
            Toast.makeText(ClipVideoActivity.this, getString(R.string.video_clip_interval_not_selected), Toast.LENGTH_SHORT).show();
            return;
        } else {
            showLoadingDialog(getString(R.string.creating));
            // Output goes to TEMP_DIR with a millisecond timestamp name; progress codes are shown
            // as they arrive.
            FunctionWrapper.trimVideo(this, clipVideoView.getTrackInfo(), videoPath, FileUtils2.TEMP_DIR,
                    System.currentTimeMillis() + ".mp4", interval[0], interval[1], new ResultCallback() {
                        @Override
                        public void onSuccess(String outFile) {
                            onEditSuccess(MODE_SIMPLE_CLIP, outFile);
                        }

                        @Override
                        public void onMessage(int code, String message) {
                            showProgress(code, getString(R.string.creating));
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            onEditError(errorMsg);
                        }
                    });
        }
    }

    /**
     * 视频合并
     */
    private boolean merging = false;
    /**
     * Collects selected clips in list order, so the drag order decides the merge order; at least
     * two must be selected.
     */
    private void mergeVideos() {
        List<ClipVideo> tempList = new ArrayList<>();
        for (ClipVideo clipVideo : clipList) {
            if (clipVideo.isSelected()) {
                tempList.add(clipVideo);
            }
        }
        if (tempList.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_video_selected), Toast.LENGTH_SHORT).show();
            return;
        } else if (tempList.size() == 1) {
            Toast.makeText(this, getString(R.string.select_two_more), Toast.LENGTH_SHORT).show();
            return;
        }
        if (merging) {
            return;
        }
        merging = true;
        showLoadingDialog(getString(R.string.creating));
        // The merged file is written to TEMP_DIR with a "merge-" prefix and a timestamp.
        FunctionWrapper.mergeVideos(this, tempList, FileUtils2.TEMP_DIR + "merge-" + System.currentTimeMillis() + ".mp4", new ResultCallback() {
            @Override
            public void onSuccess(String outFile) {
                dismissLoadingDialog();
                merging = false;
                onEditSuccess(MODE_MULTI_CLIP, outFile);
            }

            @Override
            public void onMessage(int code, String message) {
                // Caps the displayed progress at 100 percent.
                code = code >= 100 ? 100 : code;
                showProgress(code, getString(R.string.creating));
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoadingDialog();
                merging = false;
                onEditError(errorMsg);
            }
        });
    }

    /**
     * 视频变速
     */
    private void changeSpeed() {
        // Requires a speed to be checked, and the overview interval must be at least 1000 ms (800
        // ms is rejected); the work runs in two stages, a trim and then a speed change on the
        // trimmed file.
        if (speedRadioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, getString(R.string.no_playback_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        long interval[] = overviewView.getCutInterval();
        if (interval[1] - interval[0] < 1000) {
            Toast.makeText(this, getString(R.string.less_1_not_supported), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog(getString(R.string.creating));
        FunctionWrapper.trimVideo(this, clipVideoView.getTrackInfo(), videoPath, FileUtils2.TEMP_DIR,
                System.currentTimeMillis() + ".mp4", interval[0], interval[1], new ResultCallback() {
                    @Override
                    public void onSuccess(String outFile) {
                        // Stays 1.0 when the checked id matches none of the four speed buttons.
                        float scale = 1.0f;
                        int radioButtonId = speedRadioGroup.getCheckedRadioButtonId();
                        if (radioButtonId == R.id.speed_025x) {
                            scale = 0.25f;
                        } else if (radioButtonId == R.id.speed_05x) {
                            scale = 0.5f;
                        } else if (radioButtonId == R.id.speed_15x) {
                            scale = 1.5f;
                        } else if (radioButtonId == R.id.speed_2x) {
                            scale = 2f;
                        }
                        // Inverted: a checked speedVoiceSwitch passes voice = false. onEditSuccess
                        // resets the switch to checked.
                        final boolean voice = !speedVoiceSwitch.isChecked();
                        FunctionWrapper.changeSpeed(outFile, FileUtils2.TEMP_DIR + "speed-" + System.currentTimeMillis() + ".mp4",
                                scale, voice, new ResultCallback() {
                                    @Override
                                    public void onSuccess(String outFile) {
                                        onEditSuccess(MODE_SPEED, outFile);
                                    }

                                    @Override
                                    public void onMessage(int code, String message) {
                                        // The second stage fills 20..99 percent: code 50 gives 20
                                        // + 200/5 = 60; code 100 gives 100, capped to 99 so 100 is
                                        // never shown before success.
                                        code = 20 + code * 4 / 5;
                                        code = code >= 100 ? 99 : code;
                                        showProgress(code, getString(R.string.creating));
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        onEditError(errorMsg);
                                    }
                                });
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        // The trim stage is scaled into 0..20 percent with integer division; code
                        // 100 gives 20 and 37 gives 7.
                        code = code / 5;
                        showProgress(code, getString(R.string.creating));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onEditError(errorMsg);
                    }
                });
    }
    
    /**
     * 视频反转
     */
    private void reverseVideo() {
        //如果倒放时间大于10秒， 提示时长最多10秒
        long[] interval = overviewView.getCutInterval();
        // Rejects intervals longer than 10000 ms; exactly 10000 ms is accepted.
        if (interval[1] - interval[0] > 10 * 1000) {
            Toast.makeText(this,
                    R.string.only_within_10_seconds, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog(getString(R.string.creating));
        // Read before the asynchronous trim, so toggling the switch afterwards does not affect
        // this run; unlike speed mode it is passed without inversion.
        final boolean voice = reverseVoiceSwitch.isChecked();
        FunctionWrapper.trimVideo(this, clipVideoView.getTrackInfo(), videoPath, FileUtils2.TEMP_DIR,
                System.currentTimeMillis() + ".mp4", interval[0], interval[1], new ResultCallback() {
                    @Override
                    public void onSuccess(String outFile) {
                        // Re-encodes the trimmed file into TEMP_DIR with a "reverse-" prefix;
                        // progress maps into 20..99 as in changeSpeed.
                        FunctionWrapper.reencodeVideo(outFile, FileUtils2.TEMP_DIR + "reverse-" + System.currentTimeMillis() + ".mp4",
                                voice, new ResultCallback() {
                                    @Override
                                    public void onSuccess(String outFile) {
                                        onEditSuccess(MODE_REVERSE, outFile);
                                    }

                                    @Override
                                    public void onMessage(int code, String message) {
                                        code = 20 + code * 4 / 5;
                                        code = code >= 100 ? 99 : code;
                                        showProgress(code, getString(R.string.creating));
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        onEditError(errorMsg);
                                    }
                                });
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        code = code / 5;
                        showProgress(code, getString(R.string.creating));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onEditError(errorMsg);
                    }
                });
    }

    /**
     * 添加片段
     */
    private void addClip() {
        // Allows at most 10 collected clips. The clip name is the source file name without
        // extension and spaces, plus the interval, e.g. "my video.mp4" at 2000..5000 gives
        // "myvideo2000-5000", so the same interval maps to the same file name.
        if (clipList.size() >= 10) {
            //taost tips is over
            Toast.makeText(this, R.string.tip_max_clip_videos, Toast.LENGTH_LONG).show();
            return;
        }
        showLoadingDialog(getString(R.string.creating));
        long[] interval = overviewView.getCutInterval();
        String fileName = new File(videoPath).getName();
        final String clipName = fileName.substring(0, fileName.lastIndexOf(".")).replaceAll(" ", "")
                + interval[0] + "-" + interval[1];
        FunctionWrapper.trimVideo(this, clipVideoView.getTrackInfo(), videoPath, FileUtils2.TEMP_DIR, clipName + ".mp4", interval[0], interval[1], new ResultCallback() {
            @Override
            public void onSuccess(final String outFile) {
                // A cover image with the same base name is made from the clip at time 0, scaled to
                // a 100 dp square.
                String coverPath = FileUtils2.TEMP_DIR + clipName + ".jpg";
                int thumbSize = DeviceUtils2.dpToPx(100.0F);
                FunctionWrapper.resizeVideo(outFile, coverPath, 0L, thumbSize, thumbSize, new ResultCallback() {
                    @Override
                    public void onSuccess(String coverFile) {
                        // New clips are created already selected, so they count toward the merge
                        // at once and the counter shows the selected count.
                        long duration = CommonUtils.getMediaDuration(outFile);
                        dismissLoadingDialog();
                        ClipVideo video = new ClipVideo(outFile, coverFile, true, duration);
                        clipList.add(video);
                        clipAdapter.notifyItemInserted(clipList.size() - 1);
                        // Scrolls to the newly appended clip; Math.max keeps the position
                        // non-negative.
                        videoListView.smoothScrollToPosition(Math.max(0, clipList.size() - 1));
                        addCountText.setText(Html.fromHtml(String.format(getString(R.string.add_count), clipAdapter.getSelectedCount())));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed cover or trim only dismisses the dialog; no clip is added and
                        // no error toast is shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onMessage(int code, String message) {
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onMessage(int code, String message) {
            }
        });
    }

    /**
     * Stops the player and loads the edit output as the new videoPath, so later edits and the save
     * act on it. It marks the session as edited, enables saving, clears collected clips, resets
     * both timelines and the speed and reverse controls to defaults, and returns to simple-clip
     * mode.
     */
    private void onEditSuccess(int mode, String outFile) {
        Toast.makeText(this, R.string.edit_success, Toast.LENGTH_SHORT).show();
        clipVideoView.stopPlayback();
        clipVideoView.setRender(2);
        hasEdited = true;
        setRightTextEnabled(true);
        dismissLoadingDialog();
        videoPath = outFile;
        clipVideoView.setVideoPath(videoPath);
        clipVideoView.start();
        overviewView.reset();
        detailView.reset();
        clipList.clear();
        clipAdapter.notifyDataSetChanged();
        addCountText.setText(Html.fromHtml(String.format(getString(R.string.add_count), 0)));
        speedVoiceSwitch.setChecked(true);
        speedRadioGroup.clearCheck();
        reverseVoiceSwitch.setChecked(false);
        switchMode(MODE_SIMPLE_CLIP);
    }

    /**
     * Formats the title as the tip, a space, the number and a literal percent sign, e.g. tip plus
     * 60 gives "<tip> 60%".
     */
    private void showProgress(int percent, String tips) {
        updateLoadingTitle(String.format("%s %d%%", tips, percent));
    }

    /**
     * Logs the error, shows a generic failure toast and closes the dialog; the mode, selection and
     * videoPath are left unchanged.
     */
    private void onEditError(String error) {
        Log.e(TAG, "onEditFail: " + error);
        Toast.makeText(this, R.string.edit_fail, Toast.LENGTH_SHORT).show();
        dismissLoadingDialog();
    }

    /**
     * Static and holding only a WeakReference, so the running copy does not keep a finished
     * activity reachable.
     */
    private static class SaveVideoTask extends AsyncTask<Void, Void, String> {

        private WeakReference<ClipVideoActivity> activityRef;

        private String sourcePath;

        public SaveVideoTask(ClipVideoActivity clipVideoActivity, String path) {
            this.activityRef = new WeakReference<>(clipVideoActivity);
            this.sourcePath = path;
        }

        @Override
        protected String doInBackground(Void... voids) {
            File src = new File(sourcePath);
            // The copy keeps the source file's name and is placed in FileUtils2.getTempDir().
            File target = new File(FileUtils2.getTempDir(), src.getName());
            // A failed copy returns null, which onPostExecute treats as a save failure.
            if (FileUtils2.copyFile(src, target)) {
                return target.getAbsolutePath();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            ClipVideoActivity activity = activityRef.get();
            // Skips all UI work when the activity has been collected, is finishing or is already
            // destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // On failure the save button is re-enabled so the user can retry; on success the
            // copy's path is returned with RESULT_OK and the screen closes.
            if (TextUtils.isEmpty(path)) {
                activity.dismissLoadingDialog();
                Toast.makeText(activity, activity.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                activity.setRightTextEnabled(true);
            } else {
                // 返回保存后的视频路径并关闭界面
                activity.dismissLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("path", path);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen; initViews then finds its views by id.
        return R.layout.activity_clip_video;
    }

    public void onLayoutReady() {}
}
