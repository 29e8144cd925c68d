/*
 * Shows a discovery feed in a RecyclerView with a top recommended-video section, a hottest-videos
 * section and one section per cached recommended category, where each category section is appended
 * as the adapter asks for more. initViews seeds the adapter with a type-0 section holding the
 * cached categories, calls loadData to fetch the top and hottest lists, and wires a load-more
 * listener that walks categoryIndex through the categories list. A scroll listener compares the
 * adapter's video view with the top edge of the screen to pause or resume playback. The lifecycle
 * methods and setUserVisibleHint reuse lastScreenLocation for the same decision. The loading and
 * networkReady flags gate repeat requests, and delayed adapter updates are posted to a main-looper
 * handler.
 */
package com.jy.recorder.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.activity.HotActivity;
import com.jy.recorder.activity.KanTagActivity;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.SearchActivity;
import com.jy.recorder.adapter.DiscoverAdapter;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.SectionBean;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.CategoryCache;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.video.DouYinActivity;

import java.util.ArrayList;
import java.util.List;

public class KanKanMoreFragment extends BaseFragment {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_import)
    ImageView ivImport;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.kankan_advertising)
    ViewGroup kankanAdvertising;

    private DiscoverAdapter adapter;
    private FragmentActivity activity;
    /**
     * Category list read from CategoryCache in initViews; its order decides the order in which
     * load-more appends category sections.
     */
    private ArrayList<CategoryBean> categories;
    /**
     * Index of the next category to load; only loadCategory's success path advances it, so a
     * failed request leaves it pointing at the same category.
     */
    private int categoryIndex = 0;

    /**
     * Bound to the three header views by the view binding class; the iv_import case casts the host
     * to MainActivity without a check, so the fragment must live in that activity.
     */
    @OnClick({R.id.tv_search, R.id.iv_import, R.id.iv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.iv_import:
                ((MainActivity) getActivity()).showHintDialog();
                break;
            case R.id.iv_top:
                rvContainer.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kankan_more;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        activity = getActivity();
        // The ad container is shown only when AppPrefs.isAd returns false; onResume repeats this
        // check, so a changed preference takes effect when the fragment returns.
        if (!AppPrefs.isAd(hostContext)) {
            kankanAdvertising.setVisibility(View.VISIBLE);
        } else {
            kankanAdvertising.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvContainer.setLayoutManager(linearLayoutManager);
        List<SectionBean> beans = new ArrayList<>();
        // Section type 0 holds categories, not videos, and appendVideos leaves it alone because it
        // only touches sections whose type is above 0.
        final SectionBean recommend = new SectionBean<List<CategoryBean>>(0);
        recommend.setItems(CategoryCache.getRecommenders(activity));
        beans.add(recommend);
        adapter = new DiscoverAdapter(activity, beans);
        rvContainer.setAdapter(adapter);
        rvContainer.addOnItemTouchListener(itemChildClickListener);
        categories = CategoryCache.getRecommenders(activity);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If the first loadData found no network, the next load-more retries the initial
                // top and hottest fetch instead of loading a category.
                if (!networkReady) {
                    loadData();
                    return;
                }
                if (!DeviceUtils3.isNetworkConnected(activity)) {
                    CommonUtils.showNoNetworkTip(activity);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMoreFail();
                        }
                    }, 500);
                    return;
                }
                // The index advances when a category response arrives. With 3 categories,
                // successive requests load indices 0, 1 and 2, and the next request disables
                // load-more.
                if (categoryIndex < categories.size())
                    loadCategory(categories.get(categoryIndex).getTagName());
                else handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setEnableLoadMore(false);
                    }
                }, 200);
            }
        });
        rvContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas since the listener was added, used as an
            // approximate scroll offset for the back-to-top button.
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // Example: scrolling down 250 and then 200 pixels gives totalDy 450 and shows
                // ivTop, and scrolling back up 100 gives 350 and hides it; at exactly 400 neither
                // branch runs, so the visibility stays as it was.
                if (totalDy > 400 && ivTop.getVisibility() != View.VISIBLE) ivTop.setVisibility(View.VISIBLE);
                else if (totalDy < 400 && ivTop.getVisibility() == View.VISIBLE) ivTop.setVisibility(View.GONE);

                if (adapter.getVideoView() == null) {
                    return;
                }
                // Toggle playback when the video view crosses the top edge of the screen
                int[] screenLocation = new int[2];
                adapter.getVideoView().getLocationOnScreen(screenLocation);
                // Playback changes only when the previous sample and the current one lie on
                // opposite sides of the top edge. Scrolling down while y moves from above 0 to 0
                // or less stops playback. Scrolling up while y moves from 0 or less to above 0
                // resumes it.
                if (dy > 0 && screenLocation[1] <= 0 && lastScreenLocation[1] > 0
                        || dy < 0 && screenLocation[1] > 0 && lastScreenLocation[1] <= 0) {
                    adapter.setPlaying(dy < 0);
                }
                lastScreenLocation = screenLocation;
            }
        });
        loadData();
        subscription = RxVideoModel.subscribe(KanKanVideoConsumer.create(this));
    }

    /**
     * Last sampled screen position of the video view; y starts at 1, so the view counts as on
     * screen until a scroll says otherwise, which lets setUserVisibleHint and onResume start
     * playback before any scrolling.
     */
    int[] lastScreenLocation = {0, 1};

    /**
     * Applies an RxVideoModel operation to the item list of each section whose type is above 0,
     * which here means the top and video-list sections; the adapter is not notified here.
     */
    void appendVideos(RxVideoModel videoModel) {
        for (SectionBean bean : adapter.getData()) {
            if (bean.getItemType() > 0) videoModel.applyOperation(bean.getItems());
        }
    }

    SimpleClickListener itemChildClickListener = new SimpleClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes adapter.getData(), so the clicked section comes straight from the
            // section list.
            SectionBean sectionBean = (SectionBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.rl_video:
                    ArrayList<VideoModel> videoModels = new ArrayList<>();
                    // Only the first video of the clicked section is passed on, as a one-item list
                    // opened at index 0.
                    videoModels.add((VideoModel) sectionBean.getItems().get(0));
                    DouYinActivity.startRecommend(getActivity(), videoModels, 0);
                    break;
                case R.id.iv_refresh_recommend:
                case R.id.tv_refresh_recommend:
                    loadTopVideos();
                    break;
                case R.id.tv_more:
                    // The hottest section is recognised by the title that loadHotVideos sets, and
                    // only that branch checks the network first; any other title is treated as a
                    // category name and resolved through CategoryCache.
                    if (TextUtils.equals("本周最热", sectionBean.getTitle())) {
                        if (!DeviceUtils3.isNetworkConnected(activity)) {
                            CommonUtils.showNoNetworkTip(activity);
                            return;
                        }
                        HotActivity.start(activity);
                    } else {
                        KanTagActivity.start(activity, CategoryCache.getCategoryByName(getContext(), sectionBean.getTitle()));
                    }
                    break;
            }
        }

        @Override
        public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };

    /**
     * Set by loadData; it is false after a failed network check, so the load-more listener retries
     * loadData before any category request.
     */
    private boolean networkReady = false;

    private void loadData() {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            }, 500);
            networkReady = false;
            return;
        }
        networkReady = true;
        loadTopVideos();
        loadHotVideos();
    }

    private rx.Subscription subscription;

    @Override
    public void onDestroy() {
        // Releases the RxVideoModel subscription made in initViews before the fragment is torn
        // down.
        RxVideoModel.unsubscribe(subscription);
        super.onDestroy();
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a top-videos request is in flight; it blocks a second refresh and keeps
     * rotateView restarting its animation.
     */
    private boolean loading = false;

    private void loadTopVideos() {
        // A refresh tapped while one is pending only shows a toast; both callbacks clear the flag,
        // so a response of either kind unblocks the next refresh.
        if (loading) {
            Toast.makeText(hostContext, "正在切换，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DeviceUtils3.isNetworkConnected(getActivity())) {
            CommonUtils.showNoNetworkTip(hostContext);
            return;
        }
        loading = true;
        ApiManage.getFirstVideoRecommend(getActivity(), new ResponseCallback() {
            @Override
            public void onSuccess(Object json) {
                ArrayList<VideoModel> videoModels = new Gson().fromJson(json.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());
                if (videoModels != null && videoModels.size() > 0) {
                    // An existing type-1 section at index 0 gets its items replaced in place;
                    // otherwise a new type-1 section is inserted at index 0 and the others shift
                    // down, while a null or empty result leaves the list unchanged.
                    if (adapter.getData().size() > 0
                            && adapter.getData().get(0).getItemType() == 1) {
                        adapter.getData().get(0).setItems(videoModels);
                        adapter.notifyItemChanged(0);
                    } else {
                        SectionBean sectionBean = new SectionBean<>(1);
                        sectionBean.setItems(videoModels);
                        adapter.getData().add(0, sectionBean);
                        adapter.notifyDataSetChanged();
                    }
                }
                loading = false;
            }

            @Override
            public void onError(String errorMsg) {
                loading = false;
            }
        });
    }

    private void loadHotVideos() {
        ApiManage.getVdsHottest(getActivity(), 1, new ResponseCallback() {
            @Override
            public void onSuccess(Object json) {
                ArrayList<VideoModel> videoModels = new Gson().fromJson(json.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());
                if (videoModels != null && !videoModels.isEmpty()) {
                    SectionBean sectionBean = new SectionBean<>(2);
                    sectionBean.setItems(videoModels);
                    sectionBean.setTitle("本周最热");
                    // Either arrival order ends as [top, categories, hottest]: with top first, the
                    // list [top, type0] has size 2, so hottest is appended; with hottest first,
                    // [type0, hottest] later gets top inserted at 0.
                    if (adapter.getData().size() > 2) adapter.getData().add(2, sectionBean);
                    else adapter.getData().add(sectionBean);
                    adapter.notifyDataSetChanged();
                }
                // Called even when the result was empty, so the adapter's load-more state is
                // released after the initial fetch.
                adapter.loadMoreComplete();
            }

            @Override
            public void onError(String errorMsg) {
                adapter.loadMoreFail();
            }
        });
    }

    private void loadCategory(final String category) {
        ApiManage.getVdsLib(getActivity(), 1, category, 1, new ResponseCallback() {
            @Override
            public void onSuccess(Object json) {
                ArrayList<VideoModel> videoModels = new Gson().fromJson(json.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());
                // Empty results still advance the index, so such a category is skipped and gets no
                // section.
                categoryIndex++;
                if (videoModels != null && !videoModels.isEmpty()) {
                    SectionBean sectionBean = new SectionBean<List<VideoModel>>(2);
                    sectionBean.setItems(videoModels);
                    sectionBean.setTitle(category);
                    adapter.getData().add(sectionBean);
                    adapter.notifyDataSetChanged();
                }
                if (categoryIndex >= categories.size()) adapter.setEnableLoadMore(false);
                adapter.loadMoreComplete();
            }

            @Override
            public void onError(String errorMsg) {
                // A failure leaves categoryIndex unchanged, so the next load-more asks for the
                // same category again.
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Rotates the view from 0 to 180 degrees over one second, then starts again from 0 each time
     * an animation ends while loading is true, so the spin lasts until the top-videos request
     * finishes.
     */
    private void rotateView(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (loading) {
                    rotateView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        objectAnimator.start();
    }


    /**
     * Last visibility hint received; playback starts only when this is true and the video view was
     * last seen below the screen top.
     */
    private boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        // The hint can arrive before initViews creates the adapter; in that case only the stored
        // value is kept, and onResume applies it later.
        if (adapter == null) return;
        adapter.setPlaying(userVisible && lastScreenLocation[1] > 0);
    }

    @Override
    public void onResume() {
        if (adapter == null) return;
        adapter.setPlaying(userVisible && lastScreenLocation[1] > 0);
        if (!AppPrefs.isAd(hostContext)) {
            kankanAdvertising.setVisibility(View.VISIBLE);
        } else {
            kankanAdvertising.setVisibility(View.GONE);
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        if (adapter == null) return;
        // Playback stops on every pause that reaches this line, and onResume recomputes it from
        // userVisible and lastScreenLocation.
        adapter.setPlaying(false);
        super.onPause();
    }
}
