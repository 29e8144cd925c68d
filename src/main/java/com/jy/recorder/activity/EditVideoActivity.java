/*
 * Hosts a video editor with four modes (cut, GIF, watermark, music) that share one IjkVideoView
 * preview, two linked thumbnail strips and a background-music panel. The launch intent picks the
 * source video and the starting mode. switchMode then decides which panel is visible, and the
 * player callbacks keep the strips and the music panel in step with playback. Clip, watermark and
 * dubbing edits run in other activities started for a result, and their output file replaces
 * videoPath through loadVideo. Saving checks the name first, then mixes music through
 * FunctionWrapper, copies the file with SaveVideoTask, or converts the cut range to GIF with
 * FFmpeg; each success records the file, posts an event and finishes.
 */
package com.jy.recorder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.dialog.BaseDlg2;
import com.jy.recorder.dialog.ExitDialog;
import com.jy.recorder.dialog.RenameDlg;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.ffmpeg.FFmpegManager;
import com.jy.recorder.ffmpeg.FunctionWrapper;
import com.jy.recorder.ffmpeg.ResultCallback;
import com.jy.recorder.task.CleanupTask;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.oss.TransferCallback;
import com.jy.recorder.media.IjkVideoView;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MediaStoreHelper;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.video.publish.PublishActivity;
import com.jy.recorder.view.MusicOptionLayout;
import com.jy.recorder.view.thumbnail.VideoThumbnailView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Receives clicks from its own controls and player state through VideoStateListener. The fields
 * mode, videoPath and bgmPath are the state that every save route reads.
 */
public class EditVideoActivity extends BaseActivity implements View.OnClickListener, IjkVideoView.VideoStateListener {

    /**
     * Editing modes stored in mode; switchMode and every save route branch on these values. mode
     * starts at -1, so the first switchMode call always applies.
     */
    public static final int MODE_CUT = 1;
    public static final int MODE_GIF = 2;
    public static final int MODE_WATERMARK = 3;
    public static final int MODE_MUSIC = 4;
    /**
     * Intent action for launches from inside the app; handleIntent then reads the func, path and
     * model extras.
     */
    public static final String ACTION_INTERNAL = "EditVideoActivity.INTERNAL_ACTION";

    private static final String TAG = "EditVideoActivity";
    /**
     * Request codes passed to startActivityForResult or the start helpers. onActivityResult tells
     * results apart by them, so each must stay distinct.
     */
    private static final int REQUEST_PICK_FILE = 919;
    private static final int REQUEST_MUSIC = 920;
    private static final int REQUEST_CLIP = 921;
    private static final int REQUEST_DUBBING = 922;
    private static final int REQUEST_EXTRA_FILE = 923;
    private static final int REQUEST_WATERMARK = 924;

    private RelativeLayout topContainer;
    private ImageView defaultVideoView;
    private IjkVideoView videoView;
    private TextView cutTab;
    private TextView gifTab;
    private TextView watermarkTab;
    private TextView musicTab;
    private LinearLayout detailContainer;
    private VideoThumbnailView clipThumbnailView;
    private LinearLayout overviewContainer;
    private VideoThumbnailView overviewThumbnailView;

    private LinearLayout editContainer;
    private LinearLayout clipButton;
    private LinearLayout multiClipButton;
    private LinearLayout speedButton;
    private LinearLayout reverseButton;
    private LinearLayout filterButton;
    private LinearLayout subtitleButton;
    private LinearLayout bottomButton;
    private TextView bottomButtonText;
    private TextView bottomButtonTip;
    private LinearLayout inputVideoContainer;
    private TextView inputVideoButton;
    private LinearLayout watermarkContainer;
    private MusicOptionLayout musicLayout;
    private RxPermissions permissionHelper;
    private TextView leftText4;
    private TextView rightText4;
    private TextView hiddenTextA;
    private TextView hiddenTextB;
    private TextView hiddenTextC;
    private TextView advancedEditSwitch;
    /**
     * Path of the video currently previewed and saved; loadVideo replaces it after each external
     * edit or imported file.
     */
    private String videoPath;
    /**
     * Empty or null means no music chosen, and mixBgm then copies the video without mixing.
     */
    private String bgmPath; // 背景音乐文件
    private int mode = -1;
    /**
     * Set only from the internal launch intent, and handed to the external editor through a global
     * when the advanced edit buttons are used; it may be null.
     */
    private RecordFileModel recordFile;

    private BaseDlg2 loadingDialog2 = null;

    /**
     * True once any edit is made. setRightTextEnabled(true) and loadVideo set it, and nothing here
     * clears it. Publish mode uses it to decide whether the source can be published unchanged.
     */
    private boolean hasEdited = false;

    /**
     * Set from the launch intent. In publish mode the top-right button becomes a next step that
     * saves under a timestamp name and opens publishing, and the GIF tab is hidden.
     */
    private boolean isPublish = false;

    Handler mainHandler2 = new Handler(Looper.getMainLooper());

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_video;
    }

    public void onDataLoaded() {

    }

    /**
     * Must run after initViews3, because it writes into rightText4 and gifTab, which are bound
     * there. The publish settings are applied before the action check, so they hold even when no
     * action is set. A shared video (ACTION_SEND) starts after a fixed 1000 ms delay. An internal
     * launch sets the mode and path at once.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) return;

        isPublish = intent.getBooleanExtra("isPublish", false);
        rightText4.setText(getString(isPublish ? R.string.next_step : R.string.save_nospace));
        // The button starts disabled, but in publish mode setRightTextEnabled keeps it active
        // anyway.
        setRightTextEnabled(false); // 初始的时候，保存按钮不能点击
        gifTab.setVisibility(isPublish ? View.GONE : View.VISIBLE);

        String action = intent.getAction();
        // With no action, only the publish settings apply and no video is loaded.
        if (TextUtils.isEmpty(action)) return;
        if (TextUtils.equals(action, android.content.Intent.ACTION_SEND)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A missing stream extra leaves uri null, so getPath throws; the catch turns that into
            // an empty path and nothing is loaded.
            try {
                videoPath = uri.getPath();
            } catch (Exception e) {
                videoPath = "";
            }
            if (!TextUtils.isEmpty(videoPath)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchMode(MODE_CUT);
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                    }
                }, 1000);
            }
        } else if (TextUtils.equals(action, ACTION_INTERNAL)) {
            // An absent func extra falls back to MODE_CUT.
            int func = intent.getIntExtra("func", MODE_CUT);
            videoPath = intent.getStringExtra("path");
            recordFile = intent.getParcelableExtra("model");
            switchMode(func);
            // The path is set but not started here. Starting is left to resumePlayback, which acts
            // only once switchMode has made the view visible.
            videoView.setVideoPath(videoPath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview whenever the activity comes back to the foreground, but only when
        // the video view is visible.
        resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused here in onStop; onPause only clears the global editing flag.
        pausePlayback();
    }

    /**
     * 视频继续播放
     */
    private boolean resumePlayback() {
        // Returns whether start was requested; the callers here ignore the result.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
            return true;
        }
        return false;
    }

    /**
     * 视频暂停播放
     */
    private void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            // Acts only while playing, so repeated calls, such as from a seek start followed by
            // onStop, do nothing extra.
            IjkMediaPlayer.native_profileEnd();
            videoView.pause();
        }
    }

    /**
     * 视频seek到指定pos
     *
     * @param pos
     */
    private void seekVideo(int pos) {
        // Skipped while the view is hidden, so seeks coming from the thumbnail strips are ignored
        // until a mode has shown the player.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.seekTo(pos);
        }
    }

    /**
     * 判断当前视频播放是否处于暂停状态
     *
     * @return true = 暂停中, false = 不是暂停中
     */
    private boolean isPausedVideo() {
        if (videoView != null
                && videoView.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(videoPath)) {
            return !videoView.isPlaying();
        }
        return false;
    }

    /**
     * Binds every view and listener, sets the global editing flag, and checks the FFmpeg binary
     * last. handleIntent depends on the fields set here. The looping flag set on the player is set
     * again in each onVideoStart.
     */
    private void initViews3() {
        AppConfig.isEditingVideo = true;
        // 基本控件
        rightText4 = (TextView) findViewById(R.id.right_text);
        leftText4 = (TextView) findViewById(R.id.left_text);
        rightText4.setOnClickListener(this);
        leftText4.setOnClickListener(this);

        topContainer = (RelativeLayout) findViewById(R.id.top_container);
        defaultVideoView = (ImageView) findViewById(R.id.default_video_container);
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        videoView.setVideoStateListener(this);
        videoView.setLooping(true);

        cutTab = (TextView) findViewById(R.id.tab_cut);
        gifTab = (TextView) findViewById(R.id.tab_gif);
        watermarkTab = (TextView) findViewById(R.id.tab_watermark);
        musicTab = (TextView) findViewById(R.id.tab_music);
        cutTab.setOnClickListener(this);
        gifTab.setOnClickListener(this);
        watermarkTab.setOnClickListener(this);
        musicTab.setOnClickListener(this);

        detailContainer = (LinearLayout) findViewById(R.id.detailview_container);
        clipThumbnailView = (VideoThumbnailView) findViewById(R.id.video_thumbnail_view);
        // Dragging the detail strip pauses playback and scrubs the preview. On release, its
        // interval is copied to the overview strip only when the two differ, and playback restarts
        // from the new start. Example: overview [0, 30000] with the detail strip released at
        // [4000, 9000] gives overview [4000, 9000] and a seek to 4000.
        clipThumbnailView.setOnVideoSeekListener(new VideoThumbnailView.OnVideoSeekListener() {
            @Override
            public void onSeekStart() {
                pausePlayback();
            }

            @Override
            public void onSeekUpdate(int seekTime) {
                seekVideo(seekTime);
            }

            @Override
            public void onSeekStop() {
                long[] lastInterval = overviewThumbnailView.getCutInterval();
                long[] currentInterval = clipThumbnailView.getCutInterval();
                if (lastInterval[0] != currentInterval[0] || lastInterval[1] != currentInterval[1]) {
                    overviewThumbnailView.setInterval(currentInterval[0], currentInterval[1]);
                    seekVideo((int) currentInterval[0]);
                    resumePlayback();
                }
            }

        });

        overviewContainer = (LinearLayout) findViewById(R.id.overview_container);
        overviewThumbnailView = (VideoThumbnailView) findViewById(R.id.overview_video_thumbnail_view);
        // On release of the overview strip, a changed range rebuilds the detail strip to span only
        // that range and limits playback to it. Example: overview [10000, 20000] against detail
        // [0, 30000] resets the detail strip to 10000–20000, sets that play range and seeks to
        // 10000.
        overviewThumbnailView.setOnVideoSeekListener(new VideoThumbnailView.OnVideoSeekListener() {
            @Override
            public void onSeekStart() {
                pausePlayback();
            }

            @Override
            public void onSeekUpdate(int seekTime) {
                seekVideo(seekTime);
            }

            @Override
            public void onSeekStop() {
                long[] lastInterval = overviewThumbnailView.getCutInterval();
                long[] currentInterval = clipThumbnailView.getCutInterval();
                if (lastInterval[0] != currentInterval[0] || lastInterval[1] != currentInterval[1]) {
                    clipThumbnailView.reset();
                    clipThumbnailView.setVideoInfo(videoPath, lastInterval[0], lastInterval[1]);
                    videoView.setPlayRange(lastInterval[0], lastInterval[1]);
                    seekVideo((int) lastInterval[0]);
                    resumePlayback();
                }
            }
        });
        // The overview strip can ask for a pause, but the request is honoured only in cut and GIF
        // modes.
        overviewThumbnailView.setVideoStatusCallback(new VideoThumbnailView.VideoStatusCallback() {
            @Override
            public void onNeedVideoPause() {
                if (mode == MODE_CUT || mode == MODE_GIF)
                    pausePlayback();
            }
        });

        editContainer = (LinearLayout) findViewById(R.id.edit_container);
        clipButton = (LinearLayout) findViewById(R.id.btn_edit_clip);
        multiClipButton = (LinearLayout) findViewById(R.id.btn_edit_multiclip);
        speedButton = (LinearLayout) findViewById(R.id.btn_edit_speed);
        reverseButton = (LinearLayout) findViewById(R.id.btn_edit_reverse);
        filterButton = (LinearLayout) findViewById(R.id.btn_edit_filter);
        subtitleButton = (LinearLayout) findViewById(R.id.btn_edit_subtitle);
        clipButton.setOnClickListener(this);
        multiClipButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);

        advancedEditSwitch = (TextView) findViewById(R.id.switch_advanced_edit);
        advancedEditSwitch.setOnClickListener(this);

        inputVideoContainer = (LinearLayout) findViewById(R.id.container_input_video);
        inputVideoButton = (TextView) findViewById(R.id.btn_input_video);
        inputVideoButton.setOnClickListener(this);

        bottomButton = (LinearLayout) findViewById(R.id.bottom_btn);
        bottomButtonText = (TextView) findViewById(R.id.bottom_btn_txt);
        bottomButtonTip = (TextView) findViewById(R.id.bottom_btn_tip);
        bottomButton.setOnClickListener(this);

        watermarkContainer = (LinearLayout) findViewById(R.id.ll_watermask);
        findViewById(R.id.tv_water_pen).setOnClickListener(this);
        findViewById(R.id.tv_water_text).setOnClickListener(this);
        findViewById(R.id.tv_water_pic).setOnClickListener(this);

        // The music panel is wired before FFmpeg is checked; loadFfmpeg may show the loading
        // dialog at once when the binary is absent.
        initMusicLayout();

        loadFfmpeg();
    }

    // FFmpeg文件组件检查
    private void checkFfmpegComponent() {
        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }

        File file = new File(getFilesDir(), "ffmpeg");
        if (file.exists()) {
            if (!file.canExecute()) {
                file.setExecutable(true);
            }
        } else {
            showLoadingDialog(getString(R.string.clip_component_loaded));
            // 优先从oss获取组件
            OssManager.getInstance().downloadFfmpeg(this, new TransferCallback() {
                @Override
                public void onProgress(final long current, final long total) {
                    mainHandler2.post(new Runnable() {
                        @Override
                        public void run() {
                            updateLoadingTitle(String.format("%s %d%%", getString(R.string.clip_component_loaded), current * 100 / total));
                        }
                    });
                }

                @Override
                public void onSuccess(String dirs, String filePath) {
                    dismissLoadingDialog();
                    FFmpegManager.getInstance().release();
                }

                @Override
                public void onFailure(String error) {
                    loadFfmpeg();
                }
            });
        }
    }

    /**
     * If the ffmpeg binary is already in the files dir it is only made executable. Otherwise the
     * library loader runs behind a loading dialog whose title shows the percentage passed to onProgress(int).
     */
    private void loadFfmpeg() {
        File file = new File(getFilesDir(), "ffmpeg");
        if (file.exists()) {
            if (!file.canExecute()) {
                file.setExecutable(true);
            }
        } else {
            showLoadingDialog(getString(R.string.clip_component_loaded));
            // On failure the dialog closes and the message depends on connectivity: with no
            // network the network tip shows, otherwise a load-failure toast is posted to the UI
            // thread.
            FFmpegManager.loadLibrary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    dismissLoadingDialog();
                    if(!DeviceUtils3.isNetworkConnected(EditVideoActivity.this)){
                        CommonUtils.showNoNetworkTip(EditVideoActivity.this);
                    }else {
                        CommonUtils.showToastOnUiThread(getString(R.string.failed_load_clip_component));
                    }
                }

                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                }

                @Override
                public void onProgress(int speed) {
                    updateLoadingTitle(String.format("%s %d%%", getString(R.string.clip_component_loaded), speed));
                }
            });
        }
    }

    /**
     * Routes music panel actions by position: 0 and 1 both open the music picker, 2 clears the
     * music, and 3 opens dubbing for the current video. Other positions do nothing.
     */
    private void initMusicLayout() {
        musicLayout = (MusicOptionLayout) findViewById(R.id.music_tools);
        musicLayout.setListener(new MusicOptionLayout.MusicOptionListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                    case 1: {
                        Intent intent = new Intent(EditVideoActivity.this, SelectMusicActivity.class);
                        startActivityForResult(intent, REQUEST_MUSIC);
                    }
                    break;
                    case 2: {
                        // Clearing empties bgmPath, which mixBgm treats as no music and switchMode
                        // as no music scene.
                        bgmPath = "";
                        musicLayout.setMusicPath("", "");
                    }
                    break;
                    case 3: {
                        DubbingActivity.start(EditVideoActivity.this, videoPath, REQUEST_DUBBING);
                    }
                    break;
                }
            }

            @Override
            public void onVolumeChanged(int oriVolume, int bgmVolume) {
                if (videoView != null) {
                    // Only the original-track volume reaches the player, divided by 100; for
                    // example, 80 gives 0.8. The music volume is read from the panel later, when
                    // mixBgm runs.
                    videoView.setVolume(oriVolume / 100f);
                }
            }

            @Override
            public void onMusicSet(boolean isSet) {
                if (videoView != null)
                    videoView.setVolume(isSet ? 1f : 0.5f);

                // Setting music enables saving (and marks the video edited). When music is cleared,
                // the button only reflects earlier edits.
                setRightTextEnabled(isSet || hasEdited);
            }
        });
    }

    /**
     * 设置右上角按钮是否可点击
     *
     * @param enabled
     */
    @Override
    public void setRightTextEnabled(boolean enabled) {
        // Enabling also marks the session edited. That mark is never cleared, so later calls with
        // false still leave hasEdited true.
        if (enabled) hasEdited = true;

        // Publish mode keeps the button active even with no edits, because onClick can then
        // forward the unedited video.
        if (enabled || isPublish) {
            rightText4.setTextColor(getResources().getColor(R.color.text_gray_black));
            rightText4.setClickable(true);
            rightText4.setEnabled(true);
        } else {
            rightText4.setTextColor(getResources().getColor(R.color.text_disable));
            rightText4.setClickable(false);
            rightText4.setEnabled(false);
        }
    }

    @Override
    public void initViews() {
        // The permission helper must exist before any tap on the import button. Views are bound
        // before handleIntent reads the intent into them.
        permissionHelper = new RxPermissions(this);
        initViews3();
        handleIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // In publish mode, an untouched video with no music goes straight to publishing.
                // Anything else is saved under the current time in milliseconds, which skips the
                // rename dialog and the GIF length check.
                if (isPublish) {
                    if (!hasEdited && TextUtils.isEmpty(bgmPath)) {
                        PublishActivity.startWithPath(this, videoPath);
                        finish();
                        break;
                    }
                    saveWithName(String.valueOf(System.currentTimeMillis()));
                    break;
                }
                // 非发布模式下与底部按钮同样处理
            case R.id.bottom_btn:
                // Both checks must pass before the name is asked for; isClipValid shows its own
                // toast when it refuses.
                if (!isClipValid() || !canRequestSave())
                    break;

                showRenameDialog();

                break;
            case R.id.left_text:
                showExitDialog();
                break;
            case R.id.tab_cut:
                switchMode(MODE_CUT);
                break;
            case R.id.tab_gif:
                switchMode(MODE_GIF);
                break;
            case R.id.tab_watermark:
                switchMode(MODE_WATERMARK);
                break;
            case R.id.tab_music:
                switchMode(MODE_MUSIC);
                break;
            case R.id.btn_input_video:
                // The storage permission result goes to checkStorageSpace, which shows a toast on
                // denial or low space.
                permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> checkStorageSpace(granted));
                break;
            case R.id.tv_water_pen:
                // The watermark tools share one request code, and each button passes its own int:
                // pen 0, text 1, picture 2.
                WaterVideoActivity.start(this, videoPath, 0, REQUEST_WATERMARK);
                break;
            case R.id.tv_water_pic:
                WaterVideoActivity.start(this, videoPath, 2, REQUEST_WATERMARK);
                break;
            case R.id.tv_water_text:
                WaterVideoActivity.start(this, videoPath, 1, REQUEST_WATERMARK);
                break;
            case R.id.btn_edit_clip:
                // Clip and speed share REQUEST_CLIP and differ only in the int passed (0 and 2),
                // so onActivityResult handles both the same way.
                ClipVideoActivity.start(this, videoPath, 0, REQUEST_CLIP);
                break;
            case R.id.btn_edit_speed:
                ClipVideoActivity.start(this, videoPath, 2, REQUEST_CLIP);
                break;
            case R.id.switch_advanced_edit:
                break;
            case R.id.btn_edit_multiclip:
            case R.id.btn_edit_reverse:
            case R.id.btn_edit_filter:
            case R.id.btn_edit_subtitle: {
                // Rapid repeat taps are dropped before any analytics event or launch.
                if (CommonUtils.isFastDoubleClick()) return;

                // 跳转至爱剪辑去编辑
                if (!DeviceUtils3.isPackageInstalled(this, "com.clipzz.media")) {
                    MobclickAgent.onEvent(this, "install_love_editing");
                    if (DeviceUtils3.isSimulator()) {
                        AgentWebActivity.start(this, R.string.love_editing_mobile,
                                "http://static.app-help.example/help/introducePage.html?from=singlemessage");
                    } else {
                        DeviceUtils3.openInMarket(this, "com.clipzz.media");
                    }
                    break;
                }

                showDataLoading();
                MobclickAgent.onEvent(this, "open_love_editing");
                // The record goes into a global handoff with the session cleared, so the delayed
                // share below takes the record branch. A null recordFile leaves both globals null,
                // and nothing is shared.
                AppConfig.selectedRecord = recordFile;
                AppConfig.currentSession = null;

                // After 2000 ms the loading dialog closes and the file is shared; the second
                // branch runs only if the globals changed in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (AppConfig.selectedRecord != null && AppConfig.currentSession == null) {
                            CommonUtils.shareToClipzz(EditVideoActivity.this,
                                    new File(AppConfig.selectedRecord.getFilePath()), true);
                        } else if (AppConfig.currentSession != null && AppConfig.selectedRecord == null) {
                            CommonUtils.shareToClipzz(EditVideoActivity.this,
                                    new File(AppConfig.currentSession.getFilePath()), false);
                        }
                    }
                }, 2000);

                break;
            }
            default:
                break;
        }
    }


    /**
     * Free space is block size times available blocks. For example, 4096-byte blocks with 10,000
     * free give 40,960,000 bytes, which is below the fixed threshold, so the low-space toast
     * shows.
     */
    private void checkStorageSpace(Boolean granted) throws Exception {
        if (!granted) {
            Toast.makeText(this, getString(R.string.storage_disabled), Toast.LENGTH_SHORT).show();
            return;
        }

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.toString());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        long availableSpace = blockSize * availableBlocks;
        if (availableSpace < 209715200L) {
            CommonUtils.showToastOnUiThread(getString(R.string.insufficient_storage_space));
            return;
        }
    }

    /**
     * Any dialog already tagged exit is removed in the same transaction, so only one shows, and
     * the transaction joins the back stack. Confirming calls finish, which also starts the folder
     * cleanup.
     */
    private void showExitDialog() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("exit");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ExitDialog dialog = ExitDialog.newInstance(getString(R.string.no_save_file));
        dialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                finish();
            }
        });
        dialog.show(ft, "exit");
    }

    @Override
    public void finish() {

        AppConfig.isEditingVideo = false;

        CleanupTask cleanupTempDir = new CleanupTask(this, FileUtils2.TEMP_DIR);
        cleanupTempDir.execute();
        CleanupTask cleanupThumbnailDir = new CleanupTask(this, FileUtils2.THUMBNAIL_DIR);
        cleanupThumbnailDir.execute();

        super.finish();
    }

    /**
     * Refuses when no video is loaded. Cut, watermark and music always pass. GIF passes only for a
     * span of at most 10499 ms: [2000, 12499] passes, while [2000, 12500] shows the 10 s toast.
     * Any other mode, including the initial -1, returns false.
     */
    private boolean isClipValid() {
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, getString(R.string.no_videos_selected), Toast.LENGTH_SHORT).show();
            return false;
        }

        switch (mode) {
            case MODE_CUT:
            case MODE_WATERMARK:
            case MODE_MUSIC:
                return true;
            case MODE_GIF:
                long[] interval = clipThumbnailView.getCutInterval();
                if (interval[1] - interval[0] > 10499L) {
                    Toast.makeText(this, getString(R.string.select_clip_within_10s), Toast.LENGTH_SHORT).show();
                    break;
                }
                return true;
        }
        return false;
    }

    private boolean canRequestSave() {
        return true;
    }

    /**
     * Uses the same single-instance pattern as the exit dialog, under tag rename. The chosen name
     * goes to saveWithName, and cancelling only closes any loading dialog.
     */
    private void showRenameDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("rename");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        RenameDlg dialog = RenameDlg.newInstance("");
        dialog.setListener(new RenameDlg.RenameListener() {
            @Override
            public void onRename(String filename) {
                saveWithName(filename);
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
            }
        });
        dialog.show(ft, "rename");
    }

    /**
     * Rejects a name that is already used, checking the database title first and then the file on
     * disk. GIFs are checked against the screen folder with .gif, everything else against the
     * record folder with .mp4. Only after both checks pass is playback paused and the mode used to
     * pick the save route.
     */
    private void saveWithName(String filename) {
        if (mode == MODE_GIF) {
            if (ScreenRealmUtil.getRecordByTitle(filename) != null) {
                CommonUtils.showToastOnUiThread(getString(R.string.tip_duplicate_name));
                return;
            }
            File dstFile = new File(FileUtils2.getScreenDir(), filename + ".gif");
            if (dstFile.exists()) {
                CommonUtils.showToastOnUiThread(getString(R.string.same_file_exists));
                return;
            }
        } else {
            if (RecordRealmUtil.findByTitle(filename) != null) {
                CommonUtils.showToastOnUiThread(getString(R.string.tip_duplicate_name));
                return;
            }
            File dstFile = new File(FileUtils2.getRecordDir(), filename + ".mp4");
            if (dstFile.exists()) {
                CommonUtils.showToastOnUiThread(getString(R.string.same_file_exists));
                return;
            }
        }

        pausePlayback();
        // The result is set before the work starts, so the caller sees RESULT_OK even if the save
        // later fails.
        setResult(RESULT_OK);
        switch (mode) {
            case MODE_CUT:
            case MODE_WATERMARK:
            case MODE_MUSIC:
                mixBgm(filename);
                break;
            case MODE_GIF:
                MobclickAgent.onEvent(this, "F_GIF");
                convertToGif(filename);
                break;
            default:
                break;
        }
    }

    private void saveCut(String filename) {
        showLoadingDialog(getString(R.string.saving_edited_video));
        new SaveVideoTask(this, videoPath, filename + ".mp4").execute();
    }

    /**
     * Converts the detail strip's cut range to a GIF in the screen folder, working from a temp
     * copy of the source made without spaces in its path.
     */
    private void convertToGif(String filename) {
        showLoadingDialog(getString(R.string.converting_to_GIF));

        File screenDir = new File(FileUtils2.getScreenDir());
        if (!screenDir.exists()) {
            screenDir.mkdirs();
        }

        final String tempVideo = FileUtils2.copyToTempWithoutSpaces(videoPath);
        final String gif = FileUtils2.getScreenDir() + filename + ".gif";

        long[] interval = clipThumbnailView.getCutInterval();

        // Millisecond bounds are rounded to whole seconds for FFmpeg: [2400, 9600] gives start
        // round(2.4) = 2 and duration round(7.2) = 7.
        final long duration = Math.round((interval[1] - interval[0]) / 1000f);
        int start = Math.round(interval[0] / 1000f);

        FFmpegManager.getInstance().toGif(tempVideo, gif, start, duration, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart");
            }

            // On success the GIF is recorded, added to the media store and counted.
            // openPublishIfNeeded receives false, so a GIF never opens publishing.
            @Override
            public void onSuccess(String s) {
                Toast.makeText(EditVideoActivity.this, getString(R.string.successful_conversion), Toast.LENGTH_LONG).show();
                ScreenRealmUtil.addRecordFromPath(gif);
                MediaStoreHelper.insertImage(EditVideoActivity.this, gif, System.currentTimeMillis());
                EventBus.getInstance().post(106);
                AppPrefs.incrementEditVideoCount(EditVideoActivity.this);
                openPublishIfNeeded(gif, false);
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onProgress(String s) {
                Log.i(TAG, "onProgress: " + s);
            }

            @Override
            public void onFailure(String s) {
                Log.i(TAG, "onFailure: " + s);
                CommonUtils.showToastOnUiThread(getString(R.string.compose_fail));
            }

            // onFinish closes the dialog again, so the failure path also ends with the dialog
            // dismissed.
            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish");
                dismissLoadingDialog();
            }
        });
    }

    // 添加背景音乐并保存视频，未选音乐时直接保存
    private void mixBgm(String filename) {
        // With no music, SaveVideoTask copies the current file under the new name. Otherwise
        // FunctionWrapper mixes both tracks into the record folder, using the panel volumes read
        // at this moment.
        if (TextUtils.isEmpty(bgmPath)) {
            showLoadingDialog(getString(R.string.saving_video));
            new SaveVideoTask(this, videoPath, filename + ".mp4").execute();
            return;
        }

        MobclickAgent.onEvent(this, "F_BGM");
        showLoadingDialog(getString(R.string.synthesis_now));
        final String dstPath = FileUtils2.getRecordDir() + filename + ".mp4";
        float oriVolume = musicLayout.getOriginVolume();
        float bgmVolume = musicLayout.getBgmVolume();
        FunctionWrapper.addBgm(videoPath, bgmPath, dstPath, oriVolume, bgmVolume, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                Toast.makeText(EditVideoActivity.this, getString(R.string.make_successful), Toast.LENGTH_LONG).show();
                RecordRealmUtil.createRecordEntryDefault(s, false);
                EventBus.getInstance().post(107);
                AppPrefs.incrementEditVideoCount(EditVideoActivity.this);
                openPublishIfNeeded(s, true);
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onMessage(int speed, String s) {
                // Progress is appended to the title as a percentage; for example, 37 gives the
                // title followed by " 37%".
                updateLoadingTitle(getString(R.string.synthesis_now) + String.format(" %d%%", speed));
            }

            // Failure only shows a toast and closes the dialog; the activity stays open with the
            // same video.
            @Override
            public void onFailure(String error) {
                Toast.makeText(EditVideoActivity.this, com.jy.recorder.R.string.compose_fail, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Publishing opens only in publish mode and only for videos; each caller finishes the activity
     * right after.
     */
    private void openPublishIfNeeded(String filePath, boolean isVideo) {
        if (!isPublish || !isVideo) return;

        PublishActivity.startWithPath(this, filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored, so a cancelled picker leaves the current video and
        // music unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MUSIC:
                    // This local shadows the field, and the field is set only after the file is
                    // confirmed to exist.
                    final String bgmPath = data.getStringExtra("path");
                    if (!FileUtils2.fileExists(bgmPath)) {
                        Toast.makeText(this, R.string.file_not_exist, Toast.LENGTH_LONG).show();
                        break;
                    }
                    this.bgmPath = bgmPath;
                    musicLayout.setMusicPath(data.getStringExtra("title"), this.bgmPath);
                    break;

                case REQUEST_CLIP:
                case REQUEST_WATERMARK:
                case REQUEST_DUBBING:
                    final String filePath = data.getStringExtra("path");
                    if (!FileUtils2.fileExists(filePath)) {
                        Toast.makeText(this, com.jy.recorder.R.string.file_not_exist, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Loading waits 200 ms before swapping the video, then enables saving, which
                    // also marks the session edited.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadVideo(filePath);
                            setRightTextEnabled(true);
                        }
                    }, 200);
                    break;

                case REQUEST_EXTRA_FILE:
                    String path = data.getStringExtra("path");
                    if (!FileUtils2.fileExists(path)) {
                        Toast.makeText(this, com.jy.recorder.R.string.file_not_exist, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // An imported file loads at once. loadVideo marks it edited, but the save
                    // button state is left as it was.
                    loadVideo(path);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Switches to cut mode before the path changes, stops the old playback before pointing the
     * player at the new file, and then starts it. onVideoPrepared then resets both strips to the
     * new duration.
     */
    private void loadVideo(String path) {
        if (videoView == null) {
            return;
        }

        hasEdited = true;
        switchMode(MODE_CUT);
        videoPath = path;
        videoView.stopPlayback();
        videoView.setRender(2);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back. With no video loaded, the screen
        // closes without the discard prompt.
        if (videoView != null && videoView.handleBackPressed()) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onVideoPrepared() {
        // Both strips start out spanning the whole video, from 0 to its duration.
        long duration = videoView.getDuration();
        overviewThumbnailView.setVideoInfo(videoPath, 0, duration);
        clipThumbnailView.setVideoInfo(videoPath, 0, duration);
    }

    @Override
    public void onVideoStart() {
        videoView.setLooping(true);

        // 0.如果是GIF且已播放到裁剪终点，则从裁剪起点开始播放
        int curPos = videoView.getCurrentPosition();
        // Example: with GIF range [2000, 8000] and playback at 8100, the player seeks to 2000 and
        // both strips are told to start from 2000.
        if (mode == MODE_GIF) {
            long[] interval = clipThumbnailView.getCutInterval();
            Log.d("SSS", "onVideoStart: current position=" + curPos + ", start=" + interval[0] + ", end=" + interval[1]);
            if (curPos >= interval[1]) {
                seekVideo((int) interval[0]);
                curPos = (int) interval[0];
            }
        }

        overviewThumbnailView.onVideoStart(curPos);
        clipThumbnailView.onVideoStart(curPos);

        // 1.开始自定义音乐播放
        if (!TextUtils.isEmpty(bgmPath)) {
            // The music panel receives the player's current position and the music file's
            // duration.
            long startPos = videoView.getCurrentPosition();
            long musicDuration = CommonUtils.getMediaDuration(bgmPath);
            musicLayout.onVideoStart(startPos, musicDuration);
        }
    }

    @Override
    public void onVideoPause() {
        overviewThumbnailView.onVideoPause();
        clipThumbnailView.onVideoPause();
        musicLayout.onVideoPause();
    }

    @Override
    public void onVideoProgress(long progress, long cache, int per) {
        // On each tick, progress goes to both strips and to the music panel.
        overviewThumbnailView.onVideoProgressUpdate(progress, cache, per);
        clipThumbnailView.onVideoProgressUpdate(progress, cache, per);
        musicLayout.checkAVProgress(progress, cache, per);
    }

    @Override
    public void onVideoComplete() {
        overviewThumbnailView.onVideoComplete();
        clipThumbnailView.onVideoComplete();
        musicLayout.onVideoComplete();
    }

    @SuppressLint("SetTextI18n")
    private void switchMode(int newMode) {
        if (mode == newMode) return;
        mode = newMode;

        switch (mode) {
            case MODE_GIF:
                bottomButtonText.setText(R.string.to_gif);
                bottomButtonTip.setText(getString(R.string.support_video_clips_within_10));
                bottomButton.setVisibility(View.VISIBLE);
                break;
            case MODE_CUT:
            case MODE_WATERMARK:
            case MODE_MUSIC:
                bottomButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The music panel is told whether music belongs to this mode only when music has been
        // chosen.
        if (!TextUtils.isEmpty(bgmPath)) {
            musicLayout.isOnMusicScene(newMode == MODE_CUT || newMode == MODE_MUSIC);
        }

        videoView.setVisibility(View.VISIBLE);
        defaultVideoView.setVisibility(View.GONE);
        inputVideoContainer.setVisibility(View.GONE);

        cutTab.setEnabled(true);
        gifTab.setEnabled(true);
        watermarkTab.setEnabled(true);
        musicTab.setEnabled(true);

        cutTab.setSelected(mode == MODE_CUT);
        gifTab.setSelected(mode == MODE_GIF);
        watermarkTab.setSelected(mode == MODE_WATERMARK);
        musicTab.setSelected(mode == MODE_MUSIC);
        editContainer.setVisibility(newMode == MODE_CUT ? View.VISIBLE : View.GONE);
        overviewContainer.setVisibility(newMode == MODE_GIF ? View.VISIBLE : View.INVISIBLE);
        detailContainer.setVisibility(newMode == MODE_GIF ? View.VISIBLE : View.INVISIBLE);
        watermarkContainer.setVisibility(newMode == MODE_WATERMARK ? View.VISIBLE : View.GONE);
        musicLayout.setVisibility(newMode == MODE_MUSIC ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        // The flag is cleared on pause as well as in finish; initViews3 is the only place that
        // sets it.
        AppConfig.isEditingVideo = false;
        super.onPause();
    }

    /**
     * Moves the source into the record folder under targetName off the main thread: it copies the
     * file, then deletes the source. It returns the new absolute path, or null for empty
     * arguments, a missing source or a failed copy. Example: source a.mp4 with target clip.mp4
     * ends as clip.mp4 in the record folder, with a.mp4 removed.
     */
    private static class SaveVideoTask extends AsyncTask<Void, Void, String> {

        String sourcePath;
        /**
         * Held weakly, so a pending task does not keep a closed activity alive.
         */
        WeakReference<EditVideoActivity> activityRef;
        String targetName;

        public SaveVideoTask(EditVideoActivity activity, String sourcePath, String targetName) {
            this.sourcePath = sourcePath;
            this.activityRef = new WeakReference<>(activity);
            this.targetName = targetName;
        }

        @Override
        protected String doInBackground(Void... params) {

            if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetName)) {
                return null;
            }

            File source = new File(sourcePath);
            if (!source.exists()) {
                return null;
            }

            File saveDir = new File(FileUtils2.getRecordDir());
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            File saveTo = new File(saveDir, targetName);
            boolean result = FileUtils2.copyFile(source, saveTo);

            if (!result)
                return null;

            if (source.exists())
                source.delete();
            return saveTo.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            EditVideoActivity activity = activityRef.get();
            // When the activity is gone or closing, the result is dropped with no toast, record or
            // event.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // An empty result means the copy did not happen; the dialog closes and the activity
            // stays open.
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(activity, activity.getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                activity.dismissLoadingDialog();
            } else {
                RecordRealmUtil.createRecordEntryDefault(s, false);
                EventBus.getInstance().post(107);
                AppPrefs.incrementEditVideoCount(activity);
                activity.openPublishIfNeeded(s, true);
                activity.dismissLoadingDialog();
                activity.finish();
            }
        }
    }


}
