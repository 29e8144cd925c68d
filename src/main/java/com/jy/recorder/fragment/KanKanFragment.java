/*
 * Builds a browsing page with a row of categories, a muted preview video that plays on its own,
 * and two horizontal video lists: the hottest videos and videos under one fixed tag. initViews
 * sets up the views and the scroll listener, builds both list adapters, and then calls loadAll,
 * whose three network callbacks fill recommendVideos, hotVideos and addVideos. Clicks pass those
 * lists to DouYinActivity. Preview playback depends on three pieces of shared state: the last
 * scroll position in lastScrollLocation, page visibility in visibleToUser, and the Wi-Fi
 * preference checked by canAutoPlay. The switching flag blocks a second recommend request while
 * one is pending, and it keeps the refresh icon spinning until that request returns.
 */
package com.jy.recorder.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.activity.HotActivity;
import com.jy.recorder.activity.KanTagActivity;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.SearchActivity;
import com.jy.recorder.activity.TagAllActivity;
import com.jy.recorder.adapter.HotVideoAdapter;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.CategoryCache;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.video.DouYinView;
import com.jy.recorder.view.CategoryView;
import com.jy.recorder.view.KankanItemView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 主界面侃侃界面
 */
public class KanKanFragment extends BaseFragment {
    @BindView(R.id.kan_one)
    KankanItemView kanOne;
    @BindView(R.id.kan_two)
    KankanItemView kanTwo;
    @BindView(R.id.kan_three)
    KankanItemView kanThree;
    @BindView(R.id.cv_category)
    CategoryView cvCategory;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rv_add)
    RecyclerView rvAdd;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_import)
    ImageView ivImport;
    @BindView(R.id.iv_refresh_recommend)
    ImageView ivRefreshRecommend;
    @BindView(R.id.tv_refresh_recommend)
    TextView tvRefreshRecommend;
    @BindView(R.id.videoView)
    DouYinView videoView;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;

    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.tv_more_hot)
    TextView tvMoreHot;
    @BindView(R.id.tv_more_add)
    TextView tvMoreAdd;
    @BindView(R.id.tv_start_tag)
    TextView tvStartTag;

    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    @BindView(R.id.tv_category)
    TextView tvCategory;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    Bitmap coverBitmap;
    /**
     * On-screen x and y of videoView at the previous scroll event. y starts at 1, so the video
     * counts as below the top edge of the screen before any scrolling happens.
     */
    int[] lastScrollLocation = new int[]{0, 1};

    private HotVideoAdapter hotAdapter;
    private HotVideoAdapter addAdapter;
    /**
     * Recommended categories, cut to at most seven, followed by one extra entry that initViews
     * appends and that opens the full tag list.
     */
    private List<CategoryBean> categories = new ArrayList<>();
    /**
     * These two lists collect every page returned for the hot list and the tag list.
     */
    private ArrayList<VideoModel> hotVideos = new ArrayList<>();
    private ArrayList<VideoModel> addVideos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kankan;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Fills the search hint template with the hot search text stored in preferences.
        tvSearch.setText(String.format(getString(R.string.tip_hot_search), AppPrefs.getHotSearchContent(getContext())));
        categories = CategoryCache.getRecommenders(getContext());
        // At most seven recommended entries are kept, so the row shows up to eight items once the
        // extra entry is added.
        if (categories.size() > 7) {
            categories = categories.subList(0, 7);
        }
        // This entry is appended last, so its position is categories.size() - 1, which the click
        // handler uses to recognise it.
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setTagName("全部分类");
        categories.add(categoryBean);
        cvCategory.setData(categories, new CategoryView.CategoryClickInterface() {
            @Override
            public void onItemClick(CategoryBean categoryBean, int position) {
                // The last position opens the full tag list. Any other position opens that
                // category's tag page.
                if (position == categories.size() - 1) {
                    startActivity(new Intent(getActivity(), TagAllActivity.class));
                } else {
                    KanTagActivity.start(getActivity(), categoryBean);
                }
            }
        });
        // A fixed tag name that both the tag list request and the "more" link for that list use.
        tagName = "王者荣耀";
        tvStartTag.setText(tagName);
        // The preview plays without controls and with no sound.
        videoView.setControlShow(false);
        videoView.setNoVolume(true);
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1,
                                       int oldScrollX, int oldScrollY) {
                int[] newLocation = new int[2];
                videoView.getLocationOnScreen(newLocation);
                // The video crossed the top edge of the screen since the last scroll
                if (newLocation[1] * lastScrollLocation[1] <= 0) {
                    // Returning here also skips the update of lastScrollLocation, so the position
                    // from before autoplay was blocked stays the reference point.
                    if (!canAutoPlay()) {
                        return;
                    }
                    // Example: the last y was 120 and the new y is -30, so the product is -3600.
                    // The video has scrolled above the top edge, so it pauses and its current
                    // frame is shown. Going back from -30 to 40 starts playback and hides that
                    // image.
                    if (newLocation[1] > 0) {
                        videoView.start();
                        ivRecommend.setVisibility(View.GONE);
                    } else {
                        videoView.pause();
                        // The current frame becomes the cover image shown over the paused video.
                        ivRecommend.setImageBitmap(videoView.getBitmap());
                    }
                }
                lastScrollLocation = newLocation;
            }
        });
        // Both adapters must exist before loadAll, because its callbacks add data straight into
        // them.
        initHotList();
        initAddList();
        loadAll();
    }

    /**
     * Sets up the horizontal list for tagName. A tap copies the adapter's current items and opens
     * the player at the tapped index, passing addPage and tagName along with them.
     */
    private void initAddList() {
        addAdapter = new HotVideoAdapter(getActivity(), addVideos);
        rvAdd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 10dp of spacing on the left, top and bottom, and none on the
                // right.
                outRect.left = DeviceUtils2.dpToPx(10.0F);
                outRect.top = DeviceUtils2.dpToPx(10.0F);
                outRect.bottom = DeviceUtils2.dpToPx(10.0F);
            }
        });
        // Scrolling to the end does not load another page; this list shows only what loadAddPage
        // delivers.
        addAdapter.setEnableLoadMore(false);
        rvAdd.setAdapter(addAdapter);
        rvAdd.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter's data is copied item by item into a new typed ArrayList for the
                // player.
                ArrayList<VideoModel> videoModels = new ArrayList<>();
                for (int j = 0; j < baseQuickAdapter.getData().size(); j++) {
                    videoModels.add((VideoModel) baseQuickAdapter.getData().get(j));
                }
                DouYinActivity.start(getActivity(), videoModels, addPage, i, tagName, 1);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    /**
     * Holds the last value passed to setUserVisibleHint. onResume and the first-frame listener in
     * showRecommend read it.
     */
    private boolean visibleToUser = false;

    /**
     * This can be called before the views are bound, hence the null check on videoView. Playback
     * starts only when the page is shown and the video was last seen below the top edge; otherwise
     * a playing video is paused and its frame is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (videoView == null) {
            return;
        }
        if (!canAutoPlay()) {
            return;
        }
        if (isVisibleToUser && lastScrollLocation[1] > 0) {
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            ivRecommend.setImageBitmap(videoView.getBitmap());
        }
    }

    @Override
    public void onResume() {
        // Playback resumes only if the page is the visible one. Unlike the scroll handler, which
        // needs y greater than 0, a y of exactly 0 is enough here.
        if (visibleToUser) {
            if (lastScrollLocation[1] >= 0 && canAutoPlay()) {
                videoView.start();
                ivRecommend.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The cover image is made visible even when nothing was playing, so the page comes back
        // showing an image until playback resumes.
        if (videoView.isPlaying()) {
            videoView.pause();
            ivRecommend.setImageBitmap(videoView.getBitmap());
        }
        ivRecommend.setVisibility(View.VISIBLE);
        super.onPause();
    }

    /**
     * Same setup as initAddList, except that a tap opens the player through startHot with hotPage.
     */
    private void initHotList() {
        hotAdapter = new HotVideoAdapter(getActivity(), hotVideos);
        rvHot.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHot.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DeviceUtils2.dpToPx(10.0F);
                outRect.top = DeviceUtils2.dpToPx(10.0F);
                outRect.bottom = DeviceUtils2.dpToPx(10.0F);
            }
        });
        hotAdapter.setEnableLoadMore(false);
        rvHot.setAdapter(hotAdapter);
        rvHot.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<VideoModel> videoModels = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    videoModels.add((VideoModel) adapter.getData().get(i));
                }
                DouYinActivity.startHot(getActivity(), videoModels, hotPage, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Fires three independent requests whose callbacks can finish in any order.
     */
    private void loadAll() {
        refreshRecommend();
        loadHotPage();
        loadAddPage();
    }

    /**
     * Set when a recommend request starts and cleared in both its success and error callbacks. The
     * refresh animation keeps looping while it is true.
     */
    private boolean switching = false;

    /**
     * Does nothing while a request is pending (a toast asks the user to wait) or while there is no
     * network (a tip is shown). Otherwise it marks the request as pending, spins the icon and asks
     * for new recommendations.
     */
    private void refreshRecommend() {
        if (switching) {
            Toast.makeText(hostContext, "正在切换，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DeviceUtils3.isNetworkConnected(getActivity())) {
            CommonUtils.showNoNetworkTip(hostContext);
            return;
        }
        switching = true;
        startRefreshAnimation();
        ApiManage.getFirstVideoRecommend(getActivity(), new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is parsed as a JSON array of videos. A null or empty result leaves
                // the current preview in place.
                recommendVideos = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType()
                );
                if (recommendVideos != null && recommendVideos.size() > 0) {
                    showRecommend();
                }
                switching = false;
            }

            @Override
            public void onError(String error) {
                switching = false;
            }
        });
    }

    /**
     * Only the first recommended video goes into the preview. The old stream is stopped first, the
     * snapshot is loaded as the cover, and the signed video URL is set as the new source.
     */
    private void showRecommend() {
        VideoModel videoModel = recommendVideos.get(0);
        videoView.stop();
        Glide.with(getActivity()).load(OssManager.getInstance().getSignedUrlWithSnapshot(videoModel.getFilekey())).into(ivRecommend);
        videoView.setVideoPath(OssManager.getInstance().getSignedUrl(videoModel.getFilekey()));
        videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                // When the first frame renders, playback is paused if the page is hidden. The
                // cover stays visible when autoplay is not allowed.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (!visibleToUser) {
                        videoView.pause();
                    }
                    ivRecommend.setVisibility(canAutoPlay() ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        videoView.setLooping(true);
        videoView.prepare();
        tvCategory.setText(videoModel.getTagname());
        tvRecommend.setText(videoModel.getCommitcontent());
    }

    /**
     * Autoplay is allowed when the Wi-Fi hint preference is off, or when the device is on Wi-Fi.
     * Example: hint on and mobile data only gives false.
     */
    private boolean canAutoPlay() {
        return !AppPrefs.isHintWifi(getActivity()) || DeviceUtils3.isWifiConnected(getActivity());
    }

    private String tagName;
    /**
     * Number of the last requested page of the tag list. It is incremented before each request, so
     * the first call asks for page 1.
     */
    private int addPage = 0;

    /**
     * Requests the next page of videos for tagName. An empty result or an error ends loading on
     * the adapter and shows a "no more data" toast.
     */
    private void loadAddPage() {
        addPage++;
        ApiManage.getVdsLib(getActivity(), addPage, tagName, 1, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ArrayList<VideoModel> videoModels = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType()
                );
                if (videoModels != null && !videoModels.isEmpty()) {
                    addVideos.addAll(videoModels);
                    addAdapter.addData(videoModels);
                    addAdapter.loadMoreComplete();
                } else {
                    addAdapter.loadMoreEnd(false);
                    CommonUtils.showToast(getActivity(), "没有更多数据");
                }
            }

            @Override
            public void onError(String error) {
                addAdapter.loadMoreEnd(false);
                CommonUtils.showToast(getActivity(), "没有更多数据");
            }
        });
    }

    /**
     * Number of the last requested hot page. Like addPage, it is incremented before each request.
     */
    private int hotPage = 0;

    private void loadHotPage() {
        hotPage++;
        ApiManage.getVdsHottest(getActivity(), hotPage, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ArrayList<VideoModel> videoModels = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType()
                );
                if (videoModels != null && !videoModels.isEmpty()) {
                    hotVideos.addAll(videoModels);
                    hotAdapter.addData(videoModels);
                    hotAdapter.loadMoreComplete();
                } else {
                    // Passes true to loadMoreEnd, which in this adapter library hides the end
                    // footer, whereas the tag list passes false. Errors here are silent.
                    hotAdapter.loadMoreEnd(true);
                    CommonUtils.showToast(getActivity(), "没有更多数据");
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Replaced by each successful recommend response, even an empty one, and null before the first
     * response arrives.
     */
    private ArrayList<VideoModel> recommendVideos;

    /**
     * The three item views open the recommend player at indices 0, 1 and 2, and the video area
     * opens it at 0. The refresh icon and its label share one path.
     */
    @OnClick({R.id.kan_one, R.id.kan_two, R.id.kan_three, R.id.tv_search,
            R.id.iv_import, R.id.iv_refresh_recommend, R.id.tv_more_hot, R.id.tv_more_add,
            R.id.tv_refresh_recommend, R.id.rl_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kan_one:
                DouYinActivity.startRecommend(getActivity(), recommendVideos, 0);
                break;
            case R.id.kan_two:
                DouYinActivity.startRecommend(getActivity(), recommendVideos, 1);
                break;
            case R.id.kan_three:
                DouYinActivity.startRecommend(getActivity(), recommendVideos, 2);
                break;
            case R.id.tv_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.iv_import:
                ((MainActivity) getActivity()).showHintDialog();
                break;
            case R.id.iv_refresh_recommend:
            case R.id.tv_refresh_recommend:
                refreshRecommend();
                break;
            case R.id.tv_more_hot:
                HotActivity.start(getActivity());
                break;
            case R.id.tv_more_add:
                KanTagActivity.start(getActivity(), CategoryCache.getCategoryByName(getContext(), tagName));
                break;
            case R.id.rl_video:
                DouYinActivity.startRecommend(getActivity(), recommendVideos, 0);
                break;
        }
    }

    private int pendingCounter = 0;

    /**
     * 刷新按钮动画
     */
    private void startRefreshAnimation() {
        // Each pass turns the icon from 0 to 180 degrees over 1000 ms. onAnimationEnd starts a new
        // pass while switching is true, so the spin stops at the end of the first pass that
        // finishes after the request returns.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivRefreshRecommend, "rotation", 0f, 180f);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (switching) {
                    startRefreshAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }
}
