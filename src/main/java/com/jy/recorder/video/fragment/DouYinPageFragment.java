/*
 * Shows one category's videos in a two-column staggered grid with pull-to-refresh, load-more
 * paging and a three-way sort. Each sort type (1 default, 2 hot, 3 new) keeps its own page number
 * in pageNumbers at index sortType − 1. Refresh, load-more and sort changes set replaceData and
 * then call loadData, which captures that flag and the index for its callbacks. Results are parsed
 * with Gson and posted to the main thread, where they replace the list or are appended. Changes
 * pushed through RxVideoModel reach the adapter's data through DouYinModelConsumer from initViews
 * until onDestroy.
 */
package com.jy.recorder.video.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.view.EmptyRecyclerView;

import java.util.ArrayList;

import rx.Subscription;

public class DouYinPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.tv_hint)
    TextView emptyTextView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rg_sort)
    RadioGroup rgSort;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    private DouYinPageAdapter adapter;
    private String category = "";
    private boolean showTab = true;
    /**
     * Page number per sort type, index sortType − 1. Every request path increments it first, and a
     * failed load-more decrements it again.
     */
    private int[] pageNumbers = new int[]{1, 1, 1};
    private int sortType = 1;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by each caller before loadData: true replaces the list with the response, false appends
     * it.
     */
    private boolean replaceData = false;


    /**
     * Arguments travel in a Bundle; initViews reads them back with defaults "" and true when
     * absent.
     */
    public static DouYinPageFragment newInstance(String category, boolean showTab) {
        DouYinPageFragment fragment = new DouYinPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putBoolean("showTab", showTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DouYinPageFragment newInstanceWithTab(String category) {
        return newInstance(category, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dou_yin_pager;
    }

    @Override
    public void initViews(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            category = args.getString("category", "");
            showTab = args.getBoolean("showTab", true);
        }

        // showTab only hides or shows the sort bar; paging and sorting work the same either way.
        rgSort.setVisibility(showTab ? View.VISIBLE : View.GONE);
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Re-checking the current sort does nothing. Switching keeps that sort's page
                // number: after two load-mores on default (page 3), switching to hot and back
                // reloads page 3 of default as a replacement.
                switch (checkedId) {
                    case R.id.rb_default:
                        if (sortType != 1) {
                            sortType = 1;
                            replaceData = true;
                            loadData();
                        }
                        break;
                    case R.id.rb_hot:
                        if (sortType != 2) {
                            sortType = 2;
                            replaceData = true;
                            loadData();
                        }
                        break;
                    case R.id.rb_new:
                        if (sortType != 3) {
                            sortType = 3;
                            replaceData = true;
                            loadData();
                        }
                        break;
                }
            }
        });

        srlRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        srlRefresh.setOnRefreshListener(this);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new DouYinPageAdapter(this, new ArrayList<VideoModel>());

        // 8 dp gaps, applied by SpacingItemDecoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DeviceUtils2.dpToPx(8.0F)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        emptyTextView.setText("暂无数据~~~");

        recyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the adapter's current items into a new list and passes it with the
                // current sort's page number, the tapped index, the category and the sort.
                ArrayList<VideoModel> models = new ArrayList<VideoModel>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    models.add((VideoModel) adapter.getData().get(i));
                }
                DouYinActivity.start(getActivity(), models, pageNumbers[sortType - 1], position, category, sortType);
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
        adapter.setOnLoadMoreListener(this);

        // Resets all three counters, so the first load replaces the list with page 1 of the
        // current sort.
        pageNumbers = new int[]{1, 1, 1};
        replaceData = true;
        loadData();
        // Kept so onDestroy can release it.
        subscription = RxVideoModel.subscribe(DouYinModelConsumer.create(this));
    }

    private Subscription subscription;

    @Override
    public void onDestroy() {
        RxVideoModel.unsubscribe(subscription);
        super.onDestroy();
    }

    /**
     * Lets the pushed RxVideoModel apply its change directly to the list the adapter shows.
     */
    void bindAdapter(RxVideoModel rxVideoModel) {
        rxVideoModel.applyOperation(adapter.getData());

    }

    private void loadData() {
        // Captured because the callbacks run later, when replaceData or sortType may have changed.
        // sortIndex lets a failure roll back exactly the counter this request incremented.
        final boolean replace = replaceData;
        final int sortIndex = sortType - 1;
        ApiManage.getVdsLib(getActivity(), pageNumbers[sortType - 1], category, sortType,
                new HttpHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(Object resEntity) {
                        Gson gson = new Gson();
                        final ArrayList<VideoModel> list = gson.fromJson(resEntity.toString(), new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());

                        // The UI update is posted to the main thread, and the views are
                        // null-checked because unbind may have cleared them by then.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (llProgress != null) {
                                    llProgress.setVisibility(View.GONE);
                                }
                                // An empty page while appending ends load-more. An empty page
                                // while replacing clears the refresh indicator and keeps the list.
                                if (list == null || list.isEmpty()) {
                                    if (replace && srlRefresh != null) {
                                        srlRefresh.setRefreshing(false);
                                    }
                                    if (!replace && adapter != null) {
                                        adapter.loadMoreEnd();
                                    }
                                    return;
                                }
                                // Reached only with a non-empty page; views cleared by unbind make
                                // the result go unused.
                                if (adapter == null || srlRefresh == null) {
                                    return;
                                }
                                srlRefresh.setRefreshing(false);
                                if (!replace) {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.setNewData(list);
                                    // A replaced list always starts at the top.
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        if (srlRefresh == null || adapter == null || llProgress == null) {
                            return;
                        }
                        llProgress.setVisibility(View.GONE);
                        srlRefresh.setRefreshing(false);
                        // A failed load-more decrements the counter so a retry asks for the same
                        // page. A failed refresh keeps the incremented counter and only shows a
                        // toast.
                        if (!replace) {
                            pageNumbers[sortIndex]--;
                            adapter.loadMoreFail();
                        } else {
                            CommonUtils.showToastOnUiThread("刷新失败，请重试！");
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        replaceData = true;
        pageNumbers[sortType - 1]++;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // When offline, no request is made and the counter is unchanged. After 500 ms the tip is
        // shown and the load-more is marked failed.
        if (!DeviceUtils3.isNetworkConnected((Context) getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showNoNetworkTip(getActivity());
                    adapter.loadMoreFail();
                }
            }, 500);
            return;
        }
        replaceData = false;
        // Incremented before the request; onError undoes this on failure.
        pageNumbers[sortType - 1]++;
        loadData();

    }

    /**
     * Span index 0 is the left column, whose right spacing forms the gap between the columns.
     * Every item gets bottom spacing. The cast requires a StaggeredGridLayoutManager.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 0;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getSpanIndex();
            // item column
            if (position == 0) {
                outRect.right = spacing;
            }
            outRect.bottom = spacing;
        }
    }
}
