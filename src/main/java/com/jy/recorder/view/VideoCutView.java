/*
 * Hosts a video editor panel with three tabs: trimming a segment, turning a short segment into a
 * GIF, and picking a cover frame. setVideo probes and loads the file and starts a background
 * thread that extracts MAX_COUNT_RANGE thumbnails, which reach the thumbnail strip through
 * MessageHandler on the thread that built the view. Each tab swaps either a RangeSeekBar or a
 * cover SeekBar into one strip; their listeners write mCutStart/mCutEnd or mSelectCoverTime and
 * move the VideoView preview. While playing, REFRESH_PROGRESS messages re-queue themselves about
 * once a second to update the time label and play bar. Results go to the host through
 * OnTrimVideoListener, so setVideo and setOnTrimVideoListener must both run before the buttons are
 * used.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jy.recorder.R;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.adapter.VideoFrameAdapter;
import com.jy.recorder.bean.VideoEditInfo;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.VideoDbUtils;
import com.jy.recorder.utils.VideoFrameExtractor;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.EdgeSpacingDecoration;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick dispatches every button by view id, so new buttons need a case there and a
 * registration in setUpListeners.
 */
public class VideoCutView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "JIYW-" + VideoCutView.class.getSimpleName();

    /**
     * Used as the thumbnail count extracted, as the item-width divisor and by the strip
     * decoration; e.g. a 1080 px screen with 48dp = 144 px gives (1080 - 144) / 10 = 93 px per
     * item.
     */
    private static final int MAX_COUNT_RANGE = 10;  //seekBar的区域内一共有多少张图片
    /**
     * Differs from MSG_UPDATE_FRAME (0) so both kinds share one handler yet can be removed
     * separately.
     */
    private static final int REFRESH_PROGRESS = 2;
    /**
     * 10,000 ms, used three ways: the minimum span in cut mode, the duration above which the cut
     * tab is shown, and the largest span allowed for a GIF.
     */
    public static final long MIN_CUT_TIME_FRAME = 1000l * 10;  //最小剪辑时间(单位毫秒)
    public static final long MIN_GIF_TIME_FRAME = 1000l * 1;   //最短转gif时间(单位毫秒)

    private Context mContext;
    
    //btns
    private TextView mBtnSave;
    private TextView mBtnCancel;
    private TextView mBtnCut;
    private TextView mBtnToGif;
    private TextView mBtnCover;
    private TextView mBtnCreate;

    private LinearLayout mCreateContainer;
    private TextView mCreateTip;

    //seekbar
    private LinearLayout mFrameSeekBarLayout;
    private SeekBar mCoverSeekBar;
    private RangeSeekBar mRangeSeekBar;
    private RecyclerView mFrameView;
    private VideoFrameAdapter mFrameAdapter;

    private RelativeLayout mVideoContainer;
    private VideoView mVideoView;
    private ImageView mBtnPlayBig;
    private ImageView mBtnPlaySmall;
    private ImageView mBtnFullScreen;  // 全屏按钮
    private TextView mStartTimeView; // 开始时间
    private TextView mEndTimeView;  // 结束时间
    private SeekBar mSeekBarPlay;  // 播放时间的进度条

    /**
     * In milliseconds; it also becomes the int max of both plain seek bars.
     */
    private long mMaxDuration;   //the whole video time
    /**
     * Written by seekTo, refreshNow, range-bar dragging and onVideoPrepared, so it holds the last
     * known player position rather than the cut start.
     */
    private long mStartPosition = 0;  //当前的播放时间
    /**
     * Together with mCutEnd this is rewritten on every range-bar callback, in both cut and GIF
     * modes; setVideo resets it to the whole video.
     */
    private long mCutStart = 0;  //裁剪起始时间
    private long mCutEnd = 0;    //裁剪结束时间
    private MediaMetadataRetriever mMetadataRetriever;

    /**
     * Shared with mFrameAdapter; thumbnails are appended through the adapter as MSG_UPDATE_FRAME
     * messages arrive.
     */
    private List<VideoEditInfo> mFrames = new ArrayList<>();

    /**
     * Built during field init, so it runs on the thread that constructs the view, where the UI
     * updates in handleMessage belong.
     */
    private final MessageHandler mMessageHandler = new MessageHandler(this); //handler 处理

    private VideoFrameExtractor mExtractFrameWorkThread; //视频帧获取线程

    private String mFrameOutPutFileDirPath;  //获取的帧的输出目录
    private String filePath;           //视频文件路径
    /**
     * When true, Save is enabled only while the chosen cover differs from the original; when
     * false, Save stays enabled and cover drags leave it alone.
     */
    private boolean isFromList = true; //是否是从列表进入

    /**
     * Fixed at the cover time given to setVideo; mSelectCoverTime is compared against it to decide
     * whether Save applies.
     */
    private long mOriginCoverTime;
    private long mSelectCoverTime;

    /**
     * Set by both seek bars between start and stop of a touch; the cover bar only reacts to
     * progress changes while it is true, so programmatic setProgress calls do not seek.
     */
    private boolean isSeeking = false;

    private OnTrimVideoListener mOnTrimVideoListener;  //回调接口


    /**
     * Two-argument form used for layout inflation; delegates with a default style of 0.
     */
    public VideoCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressWarnings("ConstantConditions")
    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the inflated children become this view's children and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);

        mFrameSeekBarLayout = (LinearLayout) findViewById(R.id.id_seekBarLayout);

        mFrameView = (RecyclerView) findViewById(R.id.id_rv_id);
        mFrameView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The 48dp subtracted for item width below is twice the 24dp handed to the decoration.
        mFrameView.addItemDecoration(new EdgeSpacingDecoration(DeviceUtils2.dpToPx(24), MAX_COUNT_RANGE));
        mFrameAdapter = new VideoFrameAdapter(mContext, R.layout.item_video_frame,
                (DeviceUtils2.screenWidth - DeviceUtils2.dpToPx(48)) / MAX_COUNT_RANGE, mFrames);
        mFrameView.setAdapter(mFrameAdapter);

        mVideoContainer = (RelativeLayout) findViewById(R.id.layout_surface_view);
        mVideoView = (VideoView) findViewById(R.id.video_loader);
        mBtnPlayBig = (ImageView) findViewById(R.id.iv_play_center);
        mBtnPlaySmall = (ImageView) findViewById(R.id.icon_video_play);
        mBtnFullScreen = (ImageView) findViewById(R.id.iv_allscreen);
        mStartTimeView = (TextView) findViewById(R.id.tv_playtime);
        mEndTimeView = (TextView) findViewById(R.id.tv_alltime);
        mSeekBarPlay = (SeekBar) findViewById(R.id.sb_play);
        mBtnSave = (TextView) findViewById(R.id.tv_save);
        mBtnCancel = (TextView) findViewById(R.id.tv_cancel);

        mBtnCut       = (TextView) findViewById(R.id.btn_cut);
        mBtnToGif     = (TextView) findViewById(R.id.btn_to_gif);
        mBtnCover     = (TextView) findViewById(R.id.btn_cover);
        mCreateContainer = (LinearLayout) findViewById(R.id.create_container);
        mCreateTip    = (TextView) findViewById(R.id.create_tip);
        mBtnCreate    = (TextView) findViewById(R.id.btn_create);

        // Runs last because it dereferences every view field found above.
        setUpListeners();
    }

    /**
     * 初始化视频
     * @param path 视频磁盘路径
     * @return 0 为设置视频成功，-1 为读取失败，-2 为视频短于1秒
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public int setVideo(String path, long coverTime, boolean isFromList) {

        // The MediaPlayer is only a probe: it is prepared synchronously to prove the path plays,
        // an IOException returns -1, and finally always releases it.
        Log.d(TAG, "Video Path=" + path + ", coverTime=" + coverTime + ", fromList=" + isFromList);

        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            mMaxDuration = player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (player != null) {
                player.release();
            }
        }

        mMetadataRetriever = new MediaMetadataRetriever();
        mMetadataRetriever.setDataSource(path);
        // The duration from the metadata retriever replaces the probe's value and is the one used
        // from here on.
        mMaxDuration = Long.parseLong(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        long extractStartTime = 0;
        long extractEndTime = mMaxDuration;
        // Whole seconds by integer division: 999 ms gives 0 and returns -2, 1,500 ms gives 1 and
        // continues.
        long oneSecond = mMaxDuration / 1000;
        if (oneSecond == 0) {
            //小于1秒的视频没有处理
            return -2;
        }

        // Loading is asynchronous; onVideoPrepared later sizes the view and sets up the play bar.
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.requestFocus();

        mCutStart = 0;
        mStartPosition = 0;
        mCutEnd = mMaxDuration;

        // Stored twice so the cover listener can tell whether the user moved away from the
        // starting cover.
        mSelectCoverTime = coverTime;
        mOriginCoverTime = coverTime;
        this.isFromList = isFromList;

        mFrameOutPutFileDirPath = FileUtils2.getFrameCacheDir();

        // Per-thumbnail width handed to the extractor: the screen width less 70dp, split into 10.
        int extractW = (DeviceUtils2.screenWidth - DeviceUtils2.dpToPx(70)) / 10;
        int extractH = (int) getResources().getDimension(R.dimen.dp_56);
        // The extractor gets mMessageHandler so its frames can be posted back to the UI thread;
        // the final locals let the lambda capture the range.
        final VideoFrameExtractor extractor = mExtractFrameWorkThread = new VideoFrameExtractor(extractW,
                MAX_COUNT_RANGE, mMessageHandler);
        final long from = extractStartTime, to = extractEndTime;
        // Extraction runs on a new thread so setVideo returns without waiting for all
        // MAX_COUNT_RANGE frames across 0..duration.
        new Thread(() -> extractor.extractFrames(path, mFrameOutPutFileDirPath, from, to, MAX_COUNT_RANGE)).start();  //开始获取帧

        Log.d(TAG, "setVideo: videoPath=" + path + ", mMaxDuration=" + mMaxDuration
                + ", extractW=" + extractW + ", extractH=" + extractH
                + ", FrameOutPutFileDirPath=" + mFrameOutPutFileDirPath);

        // Must follow the duration update, since the tab choice and the seek bars' bounds depend
        // on mMaxDuration.
        adjustView();

        return 0;
    }

    /**
     * 初始化View的状态
     */
    private void adjustView() {
        // Videos up to 10,000 ms inclusive hide the cut tab and open on GIF; e.g. 8,000 ms opens
        // GIF, 10,001 ms opens cut.
        if (mMaxDuration <= MIN_CUT_TIME_FRAME) {
            mBtnCut.setVisibility(View.GONE);
            changeToGifPager();
        } else {
            mBtnCut.setVisibility(View.VISIBLE);
            changeToCutPager();
        }
        if(this.isFromList){  //是否是从列表进入
            showSave(false);
        } else {                //从播放器进入，需要显示保存键
            showSave(true);
        }
    }

    /**
     * Both bars are created once, on the first call, with bounds 0..mMaxDuration; each call clears
     * the strip and adds one bar. Types 0 and 1 share one RangeSeekBar and differ only in minimum
     * span; type 2 shows the cover bar; any other type leaves the strip empty.
     */
    private void addFrameSeekBar(int type) {
        if(mRangeSeekBar == null){
            mRangeSeekBar = new RangeSeekBar(mContext, 0L, mMaxDuration);
            mRangeSeekBar.setSelectedMinValue(0L);
            mRangeSeekBar.setSelectedMaxValue(mMaxDuration);
            mRangeSeekBar.setMin_cut_time(MIN_CUT_TIME_FRAME);
            mRangeSeekBar.setNotifyWhileDragging(true);
            mRangeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener); //设置监听
        }

        if(mCoverSeekBar == null) {
            mCoverSeekBar = new SeekBar(mContext);
            // The int cast holds for any duration below about 24.8 days in milliseconds.
            mCoverSeekBar.setMax((int) mMaxDuration);
            mCoverSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dpToPx(56)));
            // Removing the progress drawable leaves only the thumb drawn over the frame strip.
            mCoverSeekBar.setProgressDrawable(null);
            mCoverSeekBar.setPadding(DeviceUtils2.dpToPx(4), 0, DeviceUtils2.dpToPx(4), 0);
            mCoverSeekBar.setThumb(getResources().getDrawable(R.drawable.cover_thumb));
            mCoverSeekBar.setOnSeekBarChangeListener(mCoverSeekBarListener);
        }

        mFrameSeekBarLayout.removeAllViews();
        switch (type) {
            case 0:   //cut
                mRangeSeekBar.setMin_cut_time(MIN_CUT_TIME_FRAME);
                mFrameSeekBarLayout.addView(mRangeSeekBar);
                break;
            case 1:   //gif
                mRangeSeekBar.setMin_cut_time(MIN_GIF_TIME_FRAME);
                mFrameSeekBarLayout.addView(mRangeSeekBar);
                break;
            case 2:   //cover
                // isSeeking is false here, so this positions the thumb without seeking the player.
                mCoverSeekBar.setProgress((int) mSelectCoverTime);
                mFrameSeekBarLayout.addView(mCoverSeekBar);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.onSaveCover(mSelectCoverTime);
                }
                break;
            case R.id.tv_cancel:
                onCancelClicked();
                break;

            case R.id.btn_cover:       //封面
                MobclickAgent.onEvent(mContext, "Click_Cover");
                changeToCoverPager();
                break;
            case R.id.btn_cut:        //裁剪
                MobclickAgent.onEvent(mContext, "Click_Cut");
                changeToCutPager();
                break;
            case R.id.btn_to_gif:     //转GIF
                MobclickAgent.onEvent(mContext, "Click_To_Gif");
                changeToGifPager();
                break;
            case R.id.btn_create: //创建按钮，裁剪，转换
                onBtnCreateClick();
                break;
            case R.id.iv_play_center: //视频开始暂定
            case R.id.icon_video_play:
                onClickVideoPlayPause();
                break;
            case R.id.iv_allscreen: //全屏播放视频
                if (mOnTrimVideoListener != null) {
                    // Passes the last recorded position, the full duration and the player's live
                    // position, in that order.
                    mOnTrimVideoListener.onFullScreen(mStartPosition, mMaxDuration, mVideoView.getCurrentPosition());
                }
                break;
        }
    }

    /**
     * 跳转到当前位置并暂停，设置进度条最大值和时间显示
     */
    private void initSeekBarPosition() {
        // seekTo also updates the label and play bar; pausing afterwards leaves the sought frame
        // on screen.
        seekTo(mStartPosition);
        mVideoView.pause();
        mSeekBarPlay.setMax((int) mMaxDuration);

        mStartTimeView.setText(VideoDbUtils.formatDuration(mStartPosition));
        mEndTimeView.setText(VideoDbUtils.formatDuration(mMaxDuration));
    }

    /**
     * 正在播放时暂停，并回到当前起点
     */
    public void onPause() {
        // Only acts while playing; stopping the refresh first keeps a late tick from overwriting
        // the position, and seekTo(mStartPosition) lands on the last tick's position, up to a
        // second behind.
        if (mVideoView.isPlaying()) {
            mMessageHandler.removeMessages(REFRESH_PROGRESS);
            mVideoView.pause();
            seekTo(mStartPosition); //回到起点
            setPlayPauseViewIcon(false);
        }
    }

    /**
     * remove pending messages and release the metadata retriever
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clears both message kinds so no queued frame or tick reaches the view after detach.
        mMessageHandler.removeMessages(REFRESH_PROGRESS);
        mMessageHandler.removeMessages(MSG_UPDATE_FRAME);
        if (mMetadataRetriever != null) {
            try { mMetadataRetriever.release(); } catch (IOException ignored) { }
        }
    }

    /**
     * 设置回调接口
     * @param listener
     */
    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mOnTrimVideoListener = listener;
    }


    private void setUpListeners() {
        //底部Tab
        mBtnSave.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnCover.setOnClickListener(this);
        mBtnCut.setOnClickListener(this);
        mBtnToGif.setOnClickListener(this);
        mBtnCreate.setOnClickListener(this);

        mBtnPlayBig.setOnClickListener(this);
        mBtnPlaySmall.setOnClickListener(this);
        mBtnFullScreen.setOnClickListener(this);

        mSeekBarPlay.setOnSeekBarChangeListener(mPlaySeekBarListener);

        // Prepared and completion callbacks are routed to the methods below.
        mVideoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        mVideoView.setOnCompletionListener(mp -> onVideoCompleted());
    }

    /**
     * Chooses the action by the button's current label, which changeToCutPager and
     * changeToGifPager set, so the two label strings must stay distinct.
     */
    private void onBtnCreateClick() {
        String text = mBtnCreate.getText().toString();
        if (TextUtils.equals(text, getResources().getString(R.string.text_cut))) {
            onCutClicked(); //裁剪
        } else if (TextUtils.equals(text, getResources().getString(R.string.text_create))){
            //GIF 不是VIP的情况下，显示VIP的页面
            if (!BillingCache.isVip2(mContext)) {
                MobclickAgent.onEvent(mContext, "Click_Create_Gif");
                goVIP();
                return;
            }
            MobclickAgent.onEvent(mContext, "Click_Create_Gif_Payed");
            // A VIP span may be at most 10,000 ms: 2,000..12,000 is accepted, 2,000..12,001 is
            // rejected.
            if (mCutEnd - mCutStart > MIN_CUT_TIME_FRAME) {
                Toast.makeText(mContext, "请选择10秒以内视频转GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            //转GIF
            onGifClicked();
        }
    }

    /**
     * Protected, so a subclass can replace where non-VIP users are sent.
     */
    protected void goVIP() {
        VIPV2Activity.launch(mContext);
    }

    private void onGifClicked() {
        // Refuses while the shared AppConfig editing flag is set, and only notifies the host when
        // AppConfig.videoFilePath is non-null.
        if(AppConfig.isEditingVideo){
            CommonUtils.showToastOnUiThread(getContext().getString(R.string.under_editing));
            return;
        }
        mVideoView.pause();

        filePath = AppConfig.videoFilePath;
        if (filePath != null) {
            mOnTrimVideoListener.onCreateGif(mCutStart, mCutEnd);
        }
    }

    /**
     * 裁剪按钮点击事件, 检查是否符合裁剪规则
     */
    private void onCutClicked() {
        // The span must be at least 10,000 ms and strictly shorter than the whole video; for a
        // 60,000 ms video, 0..60,000 gets the second toast while 5,000..20,000 reaches onCut.
        if (mCutEnd - mCutStart < MIN_CUT_TIME_FRAME) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tip_video_less_5s), Toast.LENGTH_SHORT).show();
        } else if (mCutEnd - mCutStart >= mMaxDuration) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tip_video_no_select_cut), Toast.LENGTH_SHORT).show();
        } else {
            mVideoView.pause();
            if (mOnTrimVideoListener != null) {
                mOnTrimVideoListener.onCut(mCutStart, mCutEnd);
            }
        }
    }

    private void onClickVideoPlayPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mMessageHandler.removeMessages(REFRESH_PROGRESS);
        } else {
            mVideoView.start();
            // refreshNow updates the label immediately and returns the delay to the next whole
            // second for the first tick.
            queueNextRefresh(refreshNow());
        }

        // The icon follows the player's actual state after the call, not the branch taken.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    private void onCancelClicked() {
        mOnTrimVideoListener.onCancel();
    }

    /**
     * 视频准备完毕，设置播放窗口的大小
     * @param mp
     */
    private void onVideoPrepared(MediaPlayer mp) {
        // The view's background is cleared only once the first video frame renders.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });

        ViewGroup.LayoutParams p = mVideoView.getLayoutParams();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        float videoProportion = (float) videoWidth / (float) videoHeight;

        // 播放容器的宽高
        int screenWidth = mVideoContainer.getWidth();
        int screenHeight = mVideoContainer.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        // Fits the video inside the container by aspect ratio; e.g. 1920x1080 (1.78) in a 1080x900
        // container (1.2) gives width 1080 and height 1080 / 1.78 = 607.
        if (videoProportion > screenProportion) {
            p.width = screenWidth;
            p.height = (int) ((float) screenWidth / videoProportion);
        } else {
            p.width = (int) (videoProportion * (float) screenHeight);
            p.height = screenHeight;
        }

        mVideoView.setLayoutParams(p);
        // Taken from the player just after prepare, then applied by initSeekBarPosition.
        mStartPosition = mVideoView.getCurrentPosition();

        initSeekBarPosition();
    }

    private void onVideoCompleted() {
        Log.d(TAG, "onVideoCompleted");
        mMessageHandler.removeMessages(REFRESH_PROGRESS);

        // Completion returns to 0, not to the cut start.
        seekTo(0);  //回到起点
        setPlayPauseViewIcon(false);
    }

    /**
     * 正在播放时暂停视频并停止进度刷新
     */
    private void videoPause(){
        // Used when a range thumb is pressed or a cover drag starts, so dragging never fights live
        // playback.
        if(mVideoView != null && mVideoView.isPlaying()){
            mMessageHandler.removeMessages(REFRESH_PROGRESS);
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    /**
     * 将底部的Tab显示成裁剪的样式
     * 通过更换当前的”下一步“按钮显示不同的内容
     * 同时加载当前的seek bar
     */
    private void changeToCutPager() {
        // Shows the range bar with the 10,000 ms minimum and labels the action button as cut,
        // which onBtnCreateClick relies on.
        addFrameSeekBar(0);
        mCreateContainer.setVisibility(VISIBLE);
        mCreateTip.setText(getResources().getString(R.string.text_cut_tip));
        mBtnCreate.setText(getResources().getString(R.string.text_cut));
        mBtnCut.setSelected(true);
        mBtnToGif.setSelected(false);
        mBtnCover.setSelected(false);
    }

    /**
     * 将底部的Tab显示成GIF的样式
     */
    private void changeToGifPager() {
        // Same range bar, now with the 1,000 ms minimum, and the create label that routes to the
        // GIF path.
        addFrameSeekBar(1);
        mCreateContainer.setVisibility(VISIBLE);
        mCreateTip.setText(Html.fromHtml("请选择10秒以内视频，<font color='#DD493D'>转GIF为VIP专享</font>"));
        mBtnCreate.setText(getResources().getString(R.string.text_create));
        mBtnCut.setSelected(false);
        mBtnToGif.setSelected(true);
        mBtnCover.setSelected(false);
    }

    /**
     * 将底部的Tab显示成选择封面的样式
     */
    private void changeToCoverPager() {
        // The create area is hidden, since the cover is confirmed through Save instead.
        addFrameSeekBar(2);
        mCreateContainer.setVisibility(GONE);
        mBtnCut.setSelected(false);
        mBtnToGif.setSelected(false);
        mBtnCover.setSelected(true);
    }

    /**
     * 设置按钮是否显示（可点击）
     * @param canSave
     */
    public void showSave(boolean canSave){
        // Color, clickable and enabled are changed together so the button looks and acts the same.
        if(canSave){
            mBtnSave.setTextColor(getResources().getColor(R.color.text_gray_black));
            mBtnSave.setClickable(true);
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setTextColor(getResources().getColor(R.color.text_disable));
            mBtnSave.setClickable(false);
            mBtnSave.setEnabled(false);
        }
    }

    /**
     * seek to设置
     * @param milliSeconds
     */
    private void seekTo(long milliSeconds) {
        // The one method that keeps mStartPosition, the time label, the player and the play bar in
        // step.
        Log.d(TAG, "Play Seekbar-seekTo:" + milliSeconds);
        mStartPosition = milliSeconds;
        mStartTimeView.setText(VideoDbUtils.formatDuration(mStartPosition));
        mVideoView.seekTo((int) mStartPosition);

        mSeekBarPlay.setProgress((int) mStartPosition);
    }

    /**
     * 设置播放状态
     * @param currentTime
     */
    private void setPlayingStatus(long currentTime) {
        // Updates only the label and play bar; callers position the player themselves, or it is
        // already playing there.
        mStartTimeView.setText(VideoDbUtils.formatDuration(currentTime));
        mSeekBarPlay.setProgress((int) currentTime);
    }

    /**
     * 设置播放的按钮是否显示
     * @param isPlaying
     */
    private void setPlayPauseViewIcon(boolean isPlaying) {
        mBtnPlaySmall.setImageResource(isPlaying ? R.drawable.icon_video_pause_black : R.drawable.icon_video_play_black);
        // The large centre button shows only while paused.
        if (!isPlaying) {
            mBtnPlayBig.setVisibility(VISIBLE);
        } else {
            mBtnPlayBig.setVisibility(GONE);
        }
    }

    private RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            Log.d(TAG, "-----Cut Start----->>>>>>" + minValue);
            Log.d(TAG, "-----Cut   End----->>>>>>" + maxValue);
            mCutStart = minValue;
            mCutEnd = maxValue;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    videoPause();
                    break;
                // Nothing happens on release, so the preview stays on the last dragged edge.
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    //滑动中，seek到当前的起点或终点
                    if (pressedThumb == RangeSeekBar.Thumb.MIN) {
                        mStartPosition = mCutStart;
                    } else {
                        mStartPosition = mCutEnd;
                    }
                    setPlayingStatus(mStartPosition);
                    mVideoView.seekTo((int) mStartPosition);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 封面seek bar 移动监听器
     */
    private SeekBar.OnSeekBarChangeListener mCoverSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // During a touch each change seeks the player, so the preview shows the candidate
            // cover frame.
            if(isSeeking){
                mSelectCoverTime = progress;
                seekTo(mSelectCoverTime);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //开始滑动，停止播放，设置滑动标志，不播放
            isSeeking = true;
            videoPause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            // From the player entry path Save stays enabled; from the list it follows the
            // comparison, e.g. origin 3,000 and release at 3,000 disables it.
            if(!isFromList){
                return;
            }
            if(mSelectCoverTime != mOriginCoverTime){
                showSave(true);
            } else {
                showSave(false);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mPlaySeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;

            int progress = seekBar.getProgress();
            seekTo(progress);
        }
    };

    private long refreshNow() {
        // With no view it still returns a 500 ms delay.
        if (mVideoView == null) {
            return 500;
        }

        mStartPosition = mVideoView.getCurrentPosition();  //返回的是ms
        // Milliseconds to the next whole second: at 4,350 ms this is 650, so the next tick lands
        // near 5,000.
        long remaining = 1000 - (mStartPosition % 1000);
        setPlayingStatus(mStartPosition);

        Log.d(TAG, "queueNextRefresh: MaxDuration=" + mMaxDuration
                + ", curDuration=" + mStartPosition + ", remaining=" + remaining);
        return remaining;
    }

    /**
     * Play控制条开始跳动
     * @param delayMs
     */
    private void queueNextRefresh(long delayMs) {
        // Schedules only while playing, so the tick chain ends once playback stops; removing first
        // keeps at most one tick queued.
        if (mVideoView != null && mVideoView.isPlaying()) {
            Message msg = mMessageHandler.obtainMessage(REFRESH_PROGRESS);
            mMessageHandler.removeMessages(REFRESH_PROGRESS);
            mMessageHandler.sendMessageDelayed(msg, delayMs);
        }
    }

    /**
     * Frame messages use this code and carry a VideoEditInfo in msg.obj.
     */
    private static final int MSG_UPDATE_FRAME = 0;
    /**
     * handler for thread events
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<VideoCutView> mView;

        MessageHandler(VideoCutView view) {
            mView = new WeakReference<>(view);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void handleMessage(Message msg) {
            VideoCutView view = mView.get();
            // Also skips messages when the view has no VideoView.
            if (view == null || view.mVideoView == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_FRAME:
                    if(view.mFrameAdapter != null){
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        view.mFrameAdapter.addVideoInfo(info);
                    }
                    break;

                case REFRESH_PROGRESS:
                    // Each tick re-queues the next, forming the refresh loop started by
                    // onClickVideoPlayPause.
                    view.queueNextRefresh(view.refreshNow());
                    break;
            }
        }
    }

    /** What the cut view's buttons ask of its host. */
    public interface OnTrimVideoListener {
        /**
         * Receives mSelectCoverTime in milliseconds.
         */
        void onSaveCover(long coverTime);

        void onFullScreen(long start, long duration, int position);

        /**
         * Receives the range-bar span in milliseconds, only after onCutClicked's length checks
         * pass.
         */
        void onCut(long start, long end);

        /**
         * Receives a span of at most 10,000 ms, only for VIP users.
         */
        void onCreateGif(long start, long end);

        void onCancel();
    }
}
