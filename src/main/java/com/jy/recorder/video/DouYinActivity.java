/*
 * Full-screen vertical video pager that plays one VideoModel per page and pages more items from
 * the server as the user scrolls down. The static start methods check the network and the Wi-Fi
 * traffic prompt, then pack the list, start position, page and one mode flag into the Intent.
 * readIntent unpacks these into fields that decide which API loadVideos calls. The
 * ViewPagerLayoutManager listener drives playback: page selection calls playVideoAt and page
 * release calls releasePlayer, while currentPosition is the shared pointer that the lifecycle
 * hooks use to reach the live player. dispatchTouchEvent intercepts horizontal swipes and draws
 * the double-tap heart, touchListener handles taps and buttons, and the destroyed flag makes late
 * network callbacks do nothing.
 */
package com.jy.recorder.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.login.LoginManager;
import com.jy.login.share.SHARE_MEDIA;
import com.jy.recorder.R;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.MessageDetailActivity;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.CommentDlg;
import com.jy.recorder.dialog.LoadProgressDialog;
import com.jy.recorder.dialog.VideoMenuPopup;
import com.jy.recorder.dialog.WifiTrafficDlg;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.oss.TransferCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.video.pagerlayoutmanager.OnViewPagerListener;
import com.jy.recorder.video.pagerlayoutmanager.ViewPagerLayoutManager;
import com.jy.recorder.view.LikeImageView;
import com.jy.recorder.wallpaper.VideoWallpaperActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Short video feed with vertical swipe (DouYin-style full screen player)
 * 抖音风格的视频滑动播放页面（全屏播放器）
 */
public class DouYinActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the VideoModel items. Its data indices are the positions that playVideoAt,
     * releasePlayer and touchListener share. A position equal to the data size is the load-more
     * footer row, not a video.
     */
    VideoItemAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * Snaps one item per screen and reports first layout, page selection and page release through
     * the listener set in initViews; it is the only source of page-change playback.
     */
    ViewPagerLayoutManager layoutManager;

    // 当前播放位置
    private int currentPosition = 0;
    // 初始播放位置
    int initialPosition = 0;

    // 页码参数
    private int page = 1;
    /**
     * Intent page minus one. Requests send page + pageOffset, so a list opened from caller page 3
     * gets offset 2, and the first load-more (page becomes 2) asks the server for page 4.
     */
    private int pageOffset = 0;
    /**
     * Sent only by the default getVdsLib branch, together with tag; it defaults to 1 when the
     * Intent has no "order" extra.
     */
    private int order = 1;
    /**
     * productId and userId are sent only in single-user mode, to getOtherVideoListV2.
     */
    private int productId = 0;
    private String userId = "";
    private String tag = "";

    // 页面状态
    private boolean destroyed = false;
    /**
     * Mode flags from the Intent. loadVideos tests them in a fixed order (hot, recommend, like,
     * single user, self, then the tag library), so if more than one were set, the first in that
     * order decides the API.
     */
    private boolean isHot = false;
    private boolean isRecommend = false;
    private boolean isLike = false;
    boolean isSingleUser = false;
    private boolean isSearch = false;
    boolean isSelf = false;

    /**
     * Network callbacks post adapter changes through this handler so list updates run on the main
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    // 双击检测
    private static long lastTapTime;
    /**
     * lastPlayTime and lastTapTime are static, so every instance of this activity shares them.
     * playVideoAt sets lastPlayTime, and dispatchTouchEvent drops all touches for 200 ms after it.
     */
    private static long lastPlayTime;
    /**
     * The item most recently passed to playVideoAt. The double-tap heart is drawn only when its
     * status is 1.
     */
    private VideoModel currentVideo;

    // 滑动手势追踪
    private int downX;
    /**
     * downX and downY are captured at ACTION_DOWN. Each later move and the final up are measured
     * as offsets from this point.
     */
    private int downY;
    /**
     * Captured at every ACTION_DOWN from currentPosition. The swipe code and onActivityResult use
     * it, so it is null whenever the current row is not laid out.
     */
    private DouYinViewHolder currentHolder = null;
    /**
     * swiping stays true for the rest of a gesture once a horizontal drag is recognised.
     * allowSwipe is cleared for downs in the bottom 40 dp, in landscape, or while the list
     * scrolls, and is reset on ACTION_UP.
     */
    private boolean swiping = false;
    private boolean allowSwipe = true;

    /**
     * Set when a share starts and cleared by onShareDone or onResume. While it is true, taps on
     * the share button are ignored.
     */
    boolean shareInProgress = false;
    /**
     * Updated in onPause and onResume so that a first frame rendering while the page is paused can
     * be paused at once.
     */
    private boolean resumed = false;

    /**
     * 从列表点击进入
     */
    public static void start(FragmentActivity activity, ArrayList<VideoModel> data, int page, int position,
                             String tag, int order) {
        // Without a connection no Intent is sent; the caller only sees the no-network tip.
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // Launches directly when the Wi-Fi prompt is switched off or the device is on Wi-Fi.
        // Otherwise the code falls through to the traffic dialog.
        if (!AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity)) {
            Intent intent = new Intent(activity, DouYinActivity.class);
            // readIntent reads "data", "page", "position", "tag" and "order". No mode flag is set,
            // so loading more uses the default getVdsLib branch with this tag and order.
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("page", page);
            intent.putExtra("position", position);
            intent.putExtra("tag", tag);
            intent.putExtra("order", order);
            activity.startActivity(intent);
            return;
        }

        // On mobile data with prompting on, only the dialog is shown here. Whether the page opens
        // depends on the callback passed to it.
        WifiTrafficDlg.show(activity,
                DeleteConfirmCallbackA.create(activity, data, page, position, tag, order));
    }

    /**
     * 流量提示确认后进入，并保存是否继续提示
     */
    static void startAfterHint(FragmentActivity activity, ArrayList data, int page, int position,
                                       String tag, int order, boolean noMoreHint) {
        // Stores the inverse of noMoreHint. Ticking "no more hint" writes false, so later start
        // calls skip the dialog and launch directly; the other AfterHint methods write the
        // preference the same way.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        // Puts the same extras as start, so the page behaves the same whichever path opened it.
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("page", page);
        intent.putExtra("position", position);
        intent.putExtra("tag", tag);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }

    /**
     * 从搜索结果进入
     */
    public static void startSearch(FragmentActivity activity, ArrayList<VideoModel> data, int position) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // Search sends no "page" extra, so readIntent's default of 1 gives pageOffset 0;
        // readIntent also turns load-more off for isSearch.
        if (!AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity)) {
            Intent intent = new Intent(activity, DouYinActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("position", position);
            intent.putExtra("isSearch", true);
            intent.putExtra("watermark", true);
            activity.startActivity(intent);
            return;
        }

        // Dialog path for search on mobile data with prompting on.
        WifiTrafficDlg.show(activity, DeleteConfirmCallbackB.create(activity, data, position));
    }

    static void startSearchAfterHint(FragmentActivity activity, ArrayList data, int position, boolean noMoreHint) {
        // Same preference write as startAfterHint before launching in search mode.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("isSearch", true);
        intent.putExtra("watermark", true);
        activity.startActivity(intent);
    }

    /**
     * 从自己的视频列表进入
     */
    public static void startSelf(FragmentActivity activity, ArrayList<VideoModel> data, int position, boolean watermark) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // The same test as the other starters, written inverted: the dialog appears only when
        // prompting is on and the device is not on Wi-Fi.
        if (AppPrefs.isHintWifi(activity) && !DeviceUtils3.isWifiConnected(activity)) {
            WifiTrafficDlg.show(activity,
                    DeleteConfirmCallbackC.create(activity, data, position, watermark));
            return;
        }

        // Self mode makes loadVideos page through getMyVideoListV3. The caller's watermark value
        // is passed on to adapter.setShowFollowButton.
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("isSelf", true);
        intent.putExtra("watermark", watermark);
        activity.startActivity(intent);
    }

    static void startSelfAfterHint(FragmentActivity activity, ArrayList data, int position, boolean watermark,
                                   boolean noMoreHint) {
        // Same preference write as the other AfterHint methods, then the same extras as startSelf.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("isSelf", true);
        intent.putExtra("watermark", watermark);
        activity.startActivity(intent);
    }

    /**
     * 自己的视频，watermark为true
     */
    public static void startSelf(FragmentActivity activity, ArrayList<VideoModel> data, int position) {
        // Convenience overload that always passes watermark true.
        startSelf(activity, data, position, true);
    }

    /**
     * 从单个用户的视频列表进入
     */
    public static void startSingleUser(FragmentActivity activity, ArrayList<VideoModel> data, int page, int position,
                                       int productId, String userId) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // Single-user mode carries page, productId and userId so that loadVideos can request
        // further pages of the same user's list.
        if (!AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity)) {
            Intent intent = new Intent(activity, DouYinActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("position", position);
            intent.putExtra("page", page);
            intent.putExtra("productId", productId);
            intent.putExtra("userId", userId);
            intent.putExtra("isSingleUser", true);
            intent.putExtra("watermark", true);
            activity.startActivity(intent);
            return;
        }

        // Dialog path for the single-user list on mobile data.
        WifiTrafficDlg.show(activity,
                DeleteConfirmCallbackD.create(activity, data, position, page, productId, userId));
    }

    static void startSingleUserAfterHint(FragmentActivity activity, ArrayList data, int position, int page,
                                                 int productId, String userId, boolean noMoreHint) {
        // Stores the prompt preference, then puts the same extras as startSingleUser.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        intent.putExtra("productId", productId);
        intent.putExtra("userId", userId);
        intent.putExtra("isSingleUser", true);
        intent.putExtra("watermark", true);
        activity.startActivity(intent);
    }

    /**
     * 从热门列表进入
     */
    public static void startHot(FragmentActivity activity, ArrayList<VideoModel> data, int page, int position) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // Hot mode pages through getVdsHottest using page + pageOffset.
        if (!AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity)) {
            Intent intent = new Intent(activity, DouYinActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("page", page);
            intent.putExtra("position", position);
            intent.putExtra("isHot", true);
            activity.startActivity(intent);
            return;
        }

        // Dialog path for the hot list on mobile data.
        WifiTrafficDlg.show(activity, DeleteConfirmCallbackE.create(activity, data, page, position));
    }

    static void startHotAfterHint(FragmentActivity activity, ArrayList data, int page, int position, boolean noMoreHint) {
        // Stores the prompt preference, then puts the same extras as startHot.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("page", page);
        intent.putExtra("position", position);
        intent.putExtra("isHot", true);
        activity.startActivity(intent);
    }

    /**
     * 从收藏列表进入
     */
    public static void startLike(FragmentActivity activity, ArrayList<VideoModel> data, int page, int position) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // Like mode pages through listStarVideo, and each loaded item is marked as starred.
        if (!AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity)) {
            Intent intent = new Intent(activity, DouYinActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("page", page);
            intent.putExtra("position", position);
            intent.putExtra("isLike", true);
            activity.startActivity(intent);
            return;
        }

        // Dialog path for the liked list on mobile data.
        WifiTrafficDlg.show(activity, DeleteConfirmCallbackF.create(activity, data, page, position));
    }

    static void startLikeAfterHint(FragmentActivity activity, ArrayList data, int page, int position, boolean noMoreHint) {
        // Stores the prompt preference, then puts the same extras as startLike.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("page", page);
        intent.putExtra("position", position);
        intent.putExtra("isLike", true);
        activity.startActivity(intent);
    }

    /**
     * 从推荐列表进入
     */
    public static void startRecommend(FragmentActivity activity, ArrayList<VideoModel> data, int position) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // Recommend mode sends no page extra; getFirstVideoRecommend is called without any page
        // number.
        if (!AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity)) {
            Intent intent = new Intent(activity, DouYinActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("position", position);
            intent.putExtra("isRecommend", true);
            activity.startActivity(intent);
            return;
        }

        // Dialog path for the recommend list on mobile data.
        WifiTrafficDlg.show(activity, DeleteConfirmCallbackG.create(activity, data, position));
    }

    static void startRecommendAfterHint(FragmentActivity activity, ArrayList data, int position, boolean noMoreHint) {
        // Stores the prompt preference, then puts the same extras as startRecommend.
        AppPrefs.setHintWifi(activity, !noMoreHint);
        Intent intent = new Intent(activity, DouYinActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("isRecommend", true);
        activity.startActivity(intent);
    }

    /**
     * 打开单个视频
     */
    public static void startSingle(Context context, VideoModel videoModel) {
        // Only the network is checked here; a single video opens without the Wi-Fi traffic prompt.
        if (!DeviceUtils3.isNetworkConnected(context)) {
            CommonUtils.showNoNetworkTip(context);
            return;
        }

        // Wraps the one item in a list because readIntent expects the "data" extra to be a
        // parcelable list.
        ArrayList<VideoModel> videos = new ArrayList<>();
        videos.add(videoModel);

        Intent intent = new Intent(context, DouYinActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity, and this method accepts any Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("data", videos);
        intent.putExtra("position", 0);
        // Recommend mode means that scrolling past the single item appends recommended videos
        // after it.
        intent.putExtra("isRecommend", true);
        context.startActivity(intent);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initViews() {
        // Reset on every init. The network callbacks and playVideoAt stop at this flag once
        // onDestroy has set it.
        destroyed = false;

        // Makes the status bar transparent and draws content under it, so the video fills the
        // whole screen.
        com.gyf.barlibrary.ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .init();

        // Keeps the display awake for as long as this window is shown, so playback is not
        // interrupted by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ivBack.setOnClickListener(ActivityClickListener.create(this));

        // 初始化ViewPager布局管理器
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Runs after the first layout. readIntent has already scrolled to initialPosition,
                // so the holder there exists and can be played.
                playVideoAt(initialPosition);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                playVideoAt(position);
            }

            @Override
            public void onPageRelease(boolean isRecyclable, int position) {
                // A released position at or past the data size is the load-more footer, which has
                // no player. Instead, the load-more state is completed after 100 ms.
                if (position >= adapter.getData().size()) {
                    new Handler().postDelayed(this::completeLoadMore, 100L);
                    return;
                }

                // Stops and frees the player of the page that scrolled away.
                releasePlayer(position);
            }

            void completeLoadMore() {
                adapter.loadMoreComplete();
            }
        });

        // Starts empty; readIntent fills it from the Intent.
        adapter = new VideoItemAdapter(this, new ArrayList<>());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Item taps, double taps and child clicks arrive here only for events that
        // dispatchTouchEvent passes on to super.
        recyclerView.addOnItemTouchListener(touchListener);
        adapter.setOnLoadMoreListener(this);

        // Page is reset before readIntent, which sets pageOffset from the caller's page.
        page = 1;
        readIntent();

        MobclickAgent.onEvent(this, "Open_Douyin_Activity");
    }

    /**
     * 广告点击时调用
     */
    final void checkWeChatInstalled() {
        if (!CommonUtils.isWeChatInstalled(this)) {
            CommonUtils.showToast(this, "");
            return;
        }
    }

    /**
     * 读取Intent中的参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        // With no Intent, every field keeps its default and the list stays empty.
        if (intent != null) {
            ArrayList<VideoModel> videoList = intent.getParcelableArrayListExtra("data");
            // A missing "page" extra defaults to 1, which gives an offset of 0.
            pageOffset = intent.getIntExtra("page", 1) - 1;
            // tag and userId are null when the caller did not put them.
            tag = intent.getStringExtra("tag");
            initialPosition = intent.getIntExtra("position", 0);
            isHot = intent.getBooleanExtra("isHot", false);
            isRecommend = intent.getBooleanExtra("isRecommend", false);
            isLike = intent.getBooleanExtra("isLike", false);
            isSingleUser = intent.getBooleanExtra("isSingleUser", false);
            isSearch = intent.getBooleanExtra("isSearch", false);
            isSelf = intent.getBooleanExtra("isSelf", false);
            order = intent.getIntExtra("order", 1);
            productId = intent.getIntExtra("productId", 0);
            userId = intent.getStringExtra("userId");
            // The "watermark" extra feeds setShowFollowButton and defaults to true. start,
            // startHot, startLike and startRecommend never put it, so those pages show the button.
            adapter.setShowFollowButton(intent.getBooleanExtra("watermark", true));

            if (videoList != null) {
                adapter.setNewData(videoList);
                // Scrolling after setNewData puts the start item on screen, so onInitComplete can
                // find its holder.
                recyclerView.scrollToPosition(initialPosition);
            }

            // 搜索结果不加载更多
            if (isSearch) {
                // Search results are a fixed list, so no load-more requests are made.
                adapter.setEnableLoadMore(false);
            }
        }
    }

    /**
     * 加载更多视频数据
     */
    private void loadVideos() {
        // Branch order decides the API when several flags are set; no flag at all means the
        // tag/order library.
        if (isHot) {
            // Sends the absolute server page, which is the local page plus the caller's offset.
            ApiManage.getVdsHottest(this, page + pageOffset, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Drops responses that arrive after onDestroy.
                    if (destroyed) return;
                    // The TypeToken carries ArrayList<VideoModel> past erasure, so Gson builds
                    // VideoModel elements instead of generic maps.
                    ArrayList<VideoModel> videoModels = (ArrayList<VideoModel>) new Gson().fromJson(
                            data.toString(),
                            new TypeToken<ArrayList<VideoModel>>() {
                            }.getType()
                    );
                    // The adapter is changed only on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Pages past the first append items, or end load-more on an empty
                            // result. Page 1, reached through onRefresh, replaces the whole list
                            // and re-enables load-more.
                            if (page > 1) {
                                if (videoModels == null || videoModels.isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(videoModels);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.setNewData(videoModels);
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    if (destroyed) return;
                    // Rolls the page back so the next load-more asks for the same page again. For
                    // example, page 3 fails, page returns to 2, and the retry increments it to 3.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    } else {
                        // On the first page only a toast is shown; the adapter is left as it was.
                        CommonUtils.showToastOnUiThread("");
                    }
                }
            });
        } else if (isRecommend) {
            // Recommendations take no page number, so each call fetches a new batch that is
            // appended.
            ApiManage.getFirstVideoRecommend(this, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (destroyed) return;
                    ArrayList<VideoModel> videoModels = (ArrayList<VideoModel>) new Gson().fromJson(
                            data.toString(),
                            new TypeToken<ArrayList<VideoModel>>() {
                            }.getType()
                    );
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null batch ends load-more; otherwise the items are
                            // appended.
                            if (videoModels != null && !videoModels.isEmpty()) {
                                adapter.addData(videoModels);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    if (destroyed) return;
                    // This branch does not roll back page, because the recommend request does not
                    // use it.
                    adapter.loadMoreFail();
                }
            });
        } else if (isLike) {
            ApiManage.listStarVideo(this, pageOffset + page, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (destroyed) return;
                    // The list sits in the FullVideoItems field and is read only when Status is 1.
                    // A parse error leaves arrayStr as initialized.
                    String arrayStr = "";
                    try {
                        JSONObject json = new JSONObject(data.toString());
                        if (json.getInt("Status") == 1) {
                            arrayStr = json.getString("FullVideoItems");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ArrayList<VideoModel> videoModels = (ArrayList<VideoModel>) new Gson().fromJson(
                            arrayStr,
                            new TypeToken<ArrayList<VideoModel>>() {
                            }.getType()
                    );

                    // Every item in this list is one the user starred, so each is marked with
                    // isStar 1 and its like button shows as selected.
                    if (videoModels != null) {
                        for (VideoModel model : videoModels) {
                            model.setIsStar(1);
                        }
                    }

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoModels != null && !videoModels.isEmpty()) {
                                adapter.addData(videoModels);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    if (destroyed) return;
                    // Rolls the page back so the failed page is requested again next time.
                    if (page > 1) page--;
                    adapter.loadMoreFail();
                }
            });
        } else if (isSingleUser) {
            // Requests the next page of the same user's videos, using the userId and productId
            // from the Intent.
            ApiManage.getOtherVideoListV2(this, pageOffset + page, userId, productId, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (destroyed) return;
                    ArrayList<VideoModel> videoModels = (ArrayList<VideoModel>) new Gson().fromJson(
                            data.toString(),
                            new TypeToken<ArrayList<VideoModel>>() {
                            }.getType()
                    );
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoModels != null && !videoModels.isEmpty()) {
                                adapter.addData(videoModels);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    if (destroyed) return;
                    // Rolls the page back so the failed page is requested again next time.
                    if (page > 1) page--;
                    adapter.loadMoreFail();
                }
            });
        } else if (isSelf) {
            // Requests the next page of the signed-in user's own videos.
            ApiManage.getMyVideoListV3(this, pageOffset + page, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (destroyed) return;
                    ArrayList<VideoModel> videoModels = (ArrayList<VideoModel>) new Gson().fromJson(
                            data.toString(),
                            new TypeToken<ArrayList<VideoModel>>() {
                            }.getType()
                    );
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoModels != null && !videoModels.isEmpty()) {
                                adapter.addData(videoModels);
                                adapter.loadMoreComplete();
                            } else {
                                // The true argument is BaseQuickAdapter's gone flag, which hides
                                // the end-of-list footer instead of showing it.
                                adapter.loadMoreEnd(true);
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    if (destroyed) return;
                    // Rolls the page back so the failed page is requested again next time.
                    if (page > 1) page--;
                    adapter.loadMoreFail();
                }
            });
        } else {
            // Default library request, filtered by tag and sorted by order. Like the hot branch,
            // page 1 replaces the list.
            ApiManage.getVdsLib(this, page + pageOffset, tag, order, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (destroyed) return;
                    ArrayList<VideoModel> videoModels = (ArrayList<VideoModel>) new Gson().fromJson(
                            data.toString(),
                            new TypeToken<ArrayList<VideoModel>>() {
                            }.getType()
                    );
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (page > 1) {
                                if (videoModels == null || videoModels.isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(videoModels);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.setNewData(videoModels);
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    if (destroyed) return;
                    // Same rollback as the hot branch. On the first page only a toast appears.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    } else {
                        CommonUtils.showToastOnUiThread("");
                    }
                }
            });
        }
    }

    /**
     * 释放指定位置的播放器（滑走的视频）
     */
    private void releasePlayer(int position) {
        // A row that is off screen or recycled has no holder, so there is no player to release.
        DouYinViewHolder vh = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (vh == null || vh.videoView == null) {
            return;
        }

        // After release the cover is shown again, so a page that comes back shows the still image
        // until playVideoAt prepares a new player.
        vh.videoView.release();
        vh.videoView.setSdvCoverVisibility(true);
    }

    /**
     * 播放指定位置的视频
     */
    final void playVideoAt(int position) {
        // 修正越界
        if (position >= adapter.getData().size()) {
            // Clamps to the last index. With 5 items, position 5 becomes 4.
            position = adapter.getData().size() - 1;
        }

        this.currentPosition = position;
        // Set before the destroyed check, so dispatchTouchEvent starts its 200 ms dead window from
        // every call.
        lastPlayTime = System.currentTimeMillis();

        if (destroyed) {
            return;
        }

        DouYinViewHolder newViewHolder = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        VideoModel video = (VideoModel) adapter.getData().get(position);
        this.currentVideo = video;

        // A null holder means the row is not laid out yet. A non-null media player means this page
        // is already set up, so selecting it again does not restart it.
        if (newViewHolder == null || newViewHolder.videoView.getMediaPlayer() != null) {
            return;
        }

        // 横竖屏检测
        Configuration config = getResources().getConfiguration();

        // Landscape switches the player to landscape and hides the message layout, the same rule
        // that onConfigurationChanged applies.
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        newViewHolder.videoView.setDirection(landscape);
        newViewHolder.messageLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);

        // 统计播放次数并记录
        MobclickAgent.onEvent(this, "VIDEO_PLAY_COUNT");
        // The play is counted each time a new player is prepared, before the URLs are resolved.
        ApiManage.recordVideoPlay(this, video.getFilekey());

        // 获取视频URL
        if (TextUtils.isEmpty(video.getVideoUrl())) {
            // The signed URL is fetched only when the model has none, and it is stored on the
            // model, so later plays reuse it.
            String videoUrl = OssManager.getInstance().getSignedUrl(video.getFilekey());
            video.setVideoUrl(videoUrl);
        }

        // 获取封面URL
        if (TextUtils.isEmpty(video.getImageUrl())) {
            // The cover URL is resolved and stored on the model the same way.
            String coverUrl = OssManager.getInstance().getSignedUrlWithSnapshot(video.getFilekey());
            video.setImageUrl(coverUrl);
        }

        // Setting the path comes first because the info listener below is attached to the player
        // that getMediaPlayer returns after it.
        newViewHolder.videoView.setVideoPath(video.getVideoUrl());

        // 视频首帧出现时隐藏封面
        newViewHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int i, int i1) {
                // On the first rendered frame the cover is hidden. If the activity has been paused
                // in the meantime, playback is paused at once so it does not run in the
                // background.
                if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    newViewHolder.videoView.setSdvCoverVisibility(false);
                    if (!resumed) {
                        newViewHolder.videoView.pause();
                    }
                }
                // Returning false means the event is not marked as handled.
                return false;
            }
        });

        // Looping is set before prepare, so a page replays without a new player being created.
        newViewHolder.videoView.setLooping(true);
        newViewHolder.videoView.prepare();
    }

    /**
     * 接收用户详情页返回的结果，更新当前视频的关注状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login results are forwarded first, for every request code, before this page checks its
        // own code.
        LoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);

        // Code 123 is the request code passed to MessageDetailActivity.startForResult in
        // onItemChildClick.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            boolean followed = data.getBooleanExtra("isFollow", false);
            // Applies the result to the item at currentPosition, which assumes the user is still
            // on the page they left from.
            VideoModel clickedVideo = (VideoModel) adapter.getData().get(currentPosition);
            clickedVideo.setFollowHe(followed);

            // Uses the holder captured at the last touch down. If it is gone, only the model is
            // updated and the list shows the change when the row is bound again.
            DouYinViewHolder vh = currentHolder;
            if (vh != null && vh.followView != null) {
                vh.followView.setVisibility(followed ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 主要触摸分发：处理左滑/右滑手势和双击点赞
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        long now = System.currentTimeMillis();

        // 开始播放后200ms内忽略所有触摸
        if (now - lastPlayTime < 200) {
            // Returns without calling super, so nothing, including the RecyclerView, sees touches
            // made in the first 200 ms after a page starts.
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ((int) ev.getX());
                downY = ((int) ev.getY());
                // The holder is fixed for the whole gesture, so a swipe keeps moving this page
                // even if the list moves.
                currentHolder = ((DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition));
                swiping = false;
                // 底部40dp区域不允许滑动手势
                if (currentHolder != null) {
                    // Downs in the bottom 40 dp never start a swipe. If dpToPx(40) were 120 px on
                    // a 1920 px screen, any down at y of 1800 or more would be excluded.
                    if (downY >= DeviceUtils2.screenHeight - DeviceUtils2.dpToPx(40.0F)) {
                        allowSwipe = false;
                    } else {
                        // Horizontal swipes are allowed only in portrait and only while the list
                        // is not already scrolling or settling.
                        boolean isDraggable = getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_PORTRAIT
                                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                        allowSwipe = isDraggable;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveX = (int) (ev.getX() - downX);
                int moveY = (int) (ev.getY() - downY);
                // RecyclerView滚动时禁止左滑手势
                if (allowSwipe && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    allowSwipe = false;
                }
                // A swipe begins when the drag is mostly horizontal and longer than 20 px. dx 30
                // with dy 10 qualifies; dx 15 does not. Once it begins, every later move counts.
                if (swiping
                        || (allowSwipe && Math.abs(moveX) > Math.abs(moveY) && Math.abs(moveX) > 20)) {
                    // 左右滑动优先于上下滑动（上下滑动是RecyclerView处理的）
                    if (currentHolder != null) {
                        // Passes the total offset from the down point, not the step since the last
                        // move.
                        currentHolder.translateBy(moveX);
                    }
                    swiping = true;
                    // Consuming the move keeps the RecyclerView from paging vertically during a
                    // horizontal swipe.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int moveX = (int) (ev.getX() - downX);
                int moveY = (int) (ev.getY() - downY);
                // Reset here so the next gesture starts with swiping allowed, before the down
                // checks run again.
                allowSwipe = true;

                // The sign of the final offset decides the panel. A leftward drag opens it and a
                // rightward drag closes it, and the adapter records the state.
                if (swiping && currentHolder != null) {
                    swiping = false;
                    currentHolder.animatePanel(moveX < 0);
                    adapter.setPanelShown(moveX < 0);
                    return true;
                }

                // 移动超过10px则不是点击
                if (Math.sqrt(moveX * moveX + moveY * moveY) > 10) {
                    return super.dispatchTouchEvent(ev);
                }

                // 双击点赞
                long doubleTapTime = now - lastTapTime;
                // This only draws the heart. The like itself comes from
                // touchListener.onItemDoubleTap once the event reaches the RecyclerView.
                if (currentHolder != null && currentVideo != null && currentVideo.getStatus() == 1) {
                    // A second tap within 300 ms counts, but only while the list is idle and
                    // outside the bottom 40 dp.
                    if (doubleTapTime < 300
                            && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && downY < DeviceUtils2.screenHeight - DeviceUtils2.dpToPx(40.0F)) {
                        // The heart is an 80 dp square. leftMargin centres it on the finger
                        // horizontally, and topMargin puts its bottom edge at the finger.
                        int likeImageSize = DeviceUtils2.dpToPx(80.0F);
                        LikeImageView likeView = new LikeImageView(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(likeImageSize, likeImageSize);
                        params.leftMargin = (int) (ev.getX() - likeImageSize / 2);
                        params.topMargin = (int) (ev.getY() - likeImageSize);
                        likeView.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_like_selected));
                        likeView.setLayoutParams(params);
                        likeView.startPlay(flRoot);
                    }
                }
                // Updated on every up that counts as a tap, so each tap is timed against the one
                // before it.
                lastTapTime = now;
                break;
            }
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void setWallpaper(VideoModel videoModel) {
        String videoKey = videoModel.getFilekey();
        // The local file name is derived from the MD5 of the file key, so the same video always
        // maps to the same path under the record directory.
        String md5Name = DigestUtils.md5(videoKey);
        String localPath = FileUtils2.getRecordDir() + "" + md5Name + "";

        // A file that is already downloaded opens the wallpaper screen directly, without using the
        // network.
        if (new File(localPath).exists()) {
            VideoWallpaperActivity.launch(this, localPath);
            return;
        }

        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }

        // Otherwise a progress dialog of type 2 is shown, with a VideoActionCallback for this
        // video.
        LoadProgressDialog.show(this, 2, VideoActionCallback.create(this, videoModel));
    }

    void downloadVideo(VideoModel videoModel) {
        String fileKey = videoModel.getFilekey();
        // Downloads by file key. The progress, success and failure callbacks are posted to the
        // main thread before they touch the UI.
        OssManager.getInstance().download(fileKey, new TransferCallback() {
            @Override
            public void onProgress(long bytesCurrent, long bytesTotal) {
                // Each progress report is posted as its own runnable with the current and total
                // byte counts.
                mainHandler.post(ProgressUpdateRunnable.create(bytesCurrent, bytesTotal));
            }

            @Override
            public void onSuccess(String fileKey, String localPath) {
                // The downloaded file is registered as a record before the wallpaper screen opens.
                RecordRealmUtil.createRecordEntry(localPath, false, true);
                // The wallpaper screen is opened 200 ms after the record entry is created.
                mainHandler.postDelayed(() -> applyWallpaper(localPath), 200L);
            }

            @Override
            public void onFailure(String errorMessage) {
                mainHandler.post(() -> showDownloadError(errorMessage));
            }

            void applyWallpaper(String filePath) {
                // Posts the integer event 192 on EventBus, then closes the progress dialog before
                // launching.
                EventBus.getInstance().post(Integer.valueOf(192));
                LoadProgressDialog.dismissProgress();
                VideoWallpaperActivity.launch(DouYinActivity.this, filePath);
            }

            void showDownloadError(String message) {
                LoadProgressDialog.dismissProgress();
                // The progress dialog is always closed; a toast appears only when the failure
                // carries a message.
                if (!TextUtils.isEmpty(message)) {
                    Toast toast = Toast.makeText(DouYinActivity.this, message, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    private void toggleLike(VideoModel model, DouYinViewHolder holder) {
        int status = model.getStatus();
        // Items whose status is not 1 cannot be liked, and nothing changes.
        if (status != 1) {
            return;
        }

        // A guest is sent to login, and the like state stays as it was.
        if (!UserPrefs.isLoggedIn(this)) {
            LoginActivity.launch(this, true);
            return;
        }

        // 切换点赞状态
        model.setIsStar((model.getIsStar() + 1) % 2);

        // The line above flips isStar between 0 and 1 with (x + 1) % 2. The star count then
        // follows: it goes up by 1 on a like and down by 1 on an unlike.
        if (model.getIsStar() == 1) {
            model.setStarcount(model.getStarcount() + 1);
            MobclickAgent.onEvent(this, "VIDEO_LIKE_COUNT");
        } else {
            model.setStarcount(model.getStarcount() - 1);
            MobclickAgent.onEvent(this, "VIDEO_LIKE_CANCEL_COUNT");
        }

        // The holder is refreshed directly, so the button changes without rebinding the row.
        holder.likeView.setSelected(model.getIsStar() == 1);
        holder.likeView.setText(CommonUtils.formatCount(model.getStarcount()));

        // An UPDATE RxVideoModel is saved for the changed item.
        RxVideoModel.save(new RxVideoModel(model, RxVideoModel.Operator.UPDATE));
        // The request result is not awaited; the new state is shown before the server answers.
        ApiManage.likeVideo(this, model.getFilekey(), model.getIsStar() == 1);
    }

    /**
     * Handles taps and child-button clicks on items, for the events dispatchTouchEvent lets
     * through to the RecyclerView.
     */
    com.chad.library.adapter.base.listener.SimpleClickListener touchListener = new com.chad.library.adapter.base.listener.SimpleClickListener() {
        @Override
        public void onItemDoubleTap(BaseQuickAdapter adapter, View view, int position, MotionEvent motionEvent) {
            // Without a laid-out holder there is no button to update, so the double tap is
            // ignored.
            DouYinViewHolder holder = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder == null) {
                return;
            }

            // 底部区域不响应双击
            if (motionEvent.getY() > DeviceUtils2.screenHeight - DeviceUtils2.dpToPx(40.0F)) {
                // Same 40 dp bottom band that dispatchTouchEvent excludes.
                return;
            }

            VideoModel videoModel = (VideoModel) adapter.getData().get(position);
            // 已点赞的视频不响应双击点赞
            if (videoModel.getIsStar() == 1) {
                // A double tap only adds a like and never removes one, so items already starred
                // are skipped.
                return;
            }

            // Shares toggleLike with the like button, so the login and status checks apply to
            // both.
            toggleLike(videoModel, holder);
        }

        @Override
        public void onItemSingleTapConfirmed(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Taps that follow too quickly after the previous one are dropped.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            if (recyclerView == null) {
                return;
            }

            // The holder comes from the tapped view itself, not from currentPosition.
            DouYinViewHolder vh = (DouYinViewHolder) recyclerView.getChildViewHolder(view);
            // A confirmed single tap pauses or resumes the player on that page.
            vh.videoView.togglePlayback();
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            VideoModel videoModel = (VideoModel) adapter.getData().get(position);
            // May be null when the row is not laid out. The like and share branches use it.
            DouYinViewHolder holder = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            switch (view.getId()) {
                case R.id.iv_ad:
                    checkWeChatInstalled();
                    break;
                case R.id.iv_head_img:
                case R.id.tv_name: {
                    // These lists already belong to that user, so tapping the avatar or name does
                    // nothing.
                    if (isSingleUser || isSelf) {
                        break;
                    }
                    // Started with request code 123, so onActivityResult can apply the follow
                    // state returned by the detail page.
                    MessageDetailActivity.startForResult(
                            DouYinActivity.this,
                            videoModel.getNickname(),
                            videoModel.getHeadurl(),
                            videoModel.getUserUnionId(),
                            videoModel.getProductId(),
                            123
                    );
                    break;
                }
                case R.id.iv_follow: {
                    ApiManage.followUser(
                            DouYinActivity.this,
                            videoModel.getUserUnionId(),
                            videoModel.getProductId(),
                            new ResponseCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The follow button and the model change only after the
                                    // request succeeds.
                                    view.setVisibility(View.GONE);
                                    videoModel.setFollowHe(true);

                                    // 单用户页面时，列表中所有视频都更新关注状态
                                    if (isSingleUser) {
                                        // Every video in a single-user list has the same author,
                                        // so all of them are marked as followed.
                                        for (Object obj : adapter.getData()) {
                                            if (obj instanceof VideoModel) {
                                                ((VideoModel) obj).setFollowHe(true);
                                            }
                                        }
                                    }

                                    // An UPDATE RxVideoModel is saved for the followed item.
                                    RxVideoModel.save(new RxVideoModel(videoModel, RxVideoModel.Operator.UPDATE));

                                    try {
                                        JSONObject jsonObj = new JSONObject(data.toString());
                                        int status = jsonObj.getInt("Status");
                                        // 关注成功后更新计数
                                        if (status == 1) {
                                            // Only a response with Status 1 updates the counts
                                            // stored by UserPrefs.
                                            UserPrefs.updateCounts(DouYinActivity.this, 1, 0);
                                        }
                                        String message = jsonObj.getString("Message");
                                        if (!TextUtils.isEmpty(message)) {
                                            // The server's message is shown whenever it is
                                            // non-empty, whatever the status.
                                            CommonUtils.showToastOnUiThread(message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    // On failure the button and the model keep their old state,
                                    // and only the network error tip appears.
                                    CommonUtils.showNetworkErrorTip(DouYinActivity.this);
                                }
                            }
                    );
                    break;
                }
                case R.id.tv_comment: {
                    // When the dialog reports a change, the button text is refreshed from the
                    // model's getCommitCount.
                    new CommentDlg(DouYinActivity.this, videoModel, new CommentDlg.CommentCountListener() {
                        @Override
                        public void onCommentCountChanged(int count) {
                            ((TextView) view).setText(CommonUtils.formatCount(videoModel.getCommitCount()));
                        }
                    }).show();
                    break;
                }
                case R.id.tv_like: {
                    toggleLike(videoModel, holder);
                    break;
                }
                case R.id.tv_share: {
                    // Ignores new share taps while a share is in progress.
                    if (shareInProgress) {
                        return;
                    }

                    new VideoMenuPopup(DouYinActivity.this, videoModel, new VideoMenuPopup.ShareCallback() {
                        @Override
                        public void onShare(SHARE_MEDIA shareMedia) {
                            // Marks the share as in progress, counts it locally on the button and
                            // the model, reports it to the server, and saves an UPDATE for the
                            // item.
                            shareInProgress = true;
                            MobclickAgent.onEvent(DouYinActivity.this, "VIDEO_SHARE_COUNT");
                            videoModel.setClickcount(videoModel.getClickcount() + 1);
                            holder.shareView.setText(CommonUtils.formatCount(videoModel.getClickcount()));
                            ApiManage.shareVideo(DouYinActivity.this, videoModel.getFilekey());
                            RxVideoModel.save(new RxVideoModel(videoModel, RxVideoModel.Operator.UPDATE));
                        }

                        @Override
                        public void onShareDone(SHARE_MEDIA shareMedia) {
                            // Clears the flag when the share finishes; onResume clears it as well.
                            shareInProgress = false;
                        }

                        @Override
                        public void onDeleted(VideoModel videoModel) {
                            // The player is released first, while the position still maps to the
                            // deleted video's row.
                            releasePlayer(position);
                            RxVideoModel.save(new RxVideoModel(videoModel, RxVideoModel.Operator.DELETE));
                            // Saves a DELETE for the item, then removes it from the list.
                            adapter.remove(position);

                            Handler handler = new Handler();
                            // The follow-up runs 500 ms later, after the removal has been laid
                            // out.
                            handler.postDelayed(() -> refreshAfterDelete(adapter), 500L);
                        }

                        private void refreshAfterDelete(BaseQuickAdapter adapter) {
                            // 删除最后一个视频后，退出页面
                            if (adapter.getData().isEmpty()) {
                                // Removing the last remaining video closes the page.
                                finish();
                            } else {
                                // Otherwise plays whichever page the layout manager now reports as
                                // current.
                                playVideoAt(layoutManager.getCurrentPosition());
                            }
                        }
                    }).showAt(recyclerView);
                    break;
                }
                case R.id.tv_wallpaper: {
                    setWallpaper(videoModel);
                    break;
                }
                default:
                    break;
            }
        }

        // No action for plain item clicks; single taps are handled in onItemSingleTapConfirmed.
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }

        @Override
        public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }

        @Override
        public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }
    };

    @Override
    public int getLayoutId() {
        // Layout that holds recyclerView, iv_back and fl_root, the views bound above.
        return R.layout.activity_dou_yin;
    }

    @Override
    public void onRefresh() {
        // Back to page 1. The hot and default branches replace the list for it, while the other
        // branches append.
        page = 1;
        loadVideos();
    }

    @Override
    public void onLoadMoreRequested() {
        // 检测网络
        if (!DeviceUtils3.isNetworkConnected(this)) {
            // Without a network connection the page number is not advanced; an
            // ActivityRefreshRunnable is posted 100 ms later.
            CommonUtils.showNoNetworkTip(this);
            Handler handler = new Handler();
            handler.postDelayed(ActivityRefreshRunnable.create(this), 100L);
            return;
        }

        // The page is advanced before the request, and the error callbacks undo it so a retry asks
        // for the same page.
        page++;
        loadVideos();
    }

    final void showLoadError() {
        // Marks the current load-more attempt as failed.
        adapter.loadMoreFail();
    }

    @Override
    public Toolbar provideToolbar() {
        // This page has no toolbar.
        return null;
    }

    /**
     * 点击返回按钮
     */
    void onBackClick(View v) {
        // In landscape the first back tap only rotates the screen to portrait; a tap in portrait
        // closes the page.
        if (!restorePortraitIfLandscape()) {
            return;
        }
        finish();
    }

    /**
     * 页面暂停时暂停播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cleared before pausing, so a frame that renders afterwards is paused by the info
        // listener.
        resumed = false;

        // Only the player at currentPosition is paused; other rows were already released on page
        // change.
        DouYinViewHolder vh = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (vh == null || vh.videoView == null) {
            return;
        }

        vh.videoView.pause();
    }

    /**
     * 页面恢复时继续播放
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Clears a share left in progress, since returning here means the share screen is gone.
        shareInProgress = false;

        DouYinViewHolder vh = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (vh == null) {
            return;
        }

        // Resumes the current page's player.
        vh.videoView.start();
    }

    /**
     * 横竖屏切换时更新播放器尺寸
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DouYinViewHolder vh = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (vh == null || vh.videoView == null) {
            return;
        }

        Configuration config = getResources().getConfiguration();

        // Applies the same landscape rule as playVideoAt to the current page.
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        vh.videoView.setDirection(landscape);
        vh.messageLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The system back follows the same rule as the back button: it rotates first in landscape
        // and closes only in portrait.
        if (!restorePortraitIfLandscape()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 横屏时切回竖屏并返回false，否则返回true
     */
    private boolean restorePortraitIfLandscape() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Forces portrait and returns false, so the caller stops and the page stays open.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }

    /**
     * 页面销毁时清理资源
     */
    @Override
    protected void onDestroy() {
        if (recyclerView != null) {
            // Only the current page's player is released here; pages that scrolled away were
            // released in onPageRelease.
            DouYinViewHolder vh = (DouYinViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (vh != null && vh.videoView != null) {
                vh.videoView.release();
            }
        }
        // Once set, late network callbacks skip all adapter updates.
        destroyed = true;
        super.onDestroy();
    }
}
