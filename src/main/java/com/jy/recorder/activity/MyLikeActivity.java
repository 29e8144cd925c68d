/*
 * Shows the videos the current user has liked in a three-column grid, loaded page by page. A
 * pull-to-refresh reloads from page 1 through onRefresh, while the adapter's load-more listener
 * advances page; both run loadData. Its callbacks drop stale replies and pass the JSON to
 * showVideos, which replaces or appends the adapter's data. An RxVideoModel subscription, opened
 * in initViews and closed in onDestroy, applies video changes made elsewhere to the grid, and
 * defers the redraw to onResume when the screen is not in front. Tapping a cell opens the player
 * with the loaded list, the current page and the position.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.adapter.MessageDetailAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.view.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class MyLikeActivity extends BaseActivity {
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_like)
    EmptyRecyclerView rvRecView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private MessageDetailAdapter adapter;

    /**
     * Handed to the player on tap. After a first-page load it is the same list the adapter holds,
     * and later pages are added to it through the adapter.
     */
    private ArrayList<VideoModel> videos = new ArrayList<>();

    private Subscription subscription;

    /**
     * Set when a video change altered the data while the screen was not resumed; onResume then
     * redraws once and clears it.
     */
    private boolean needsRefresh = false;

    /**
     * Page of the latest request, starting at 1. Load-more raises it before loading, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    public static void start(FragmentActivity activity) {
        Intent intent = new Intent(activity, MyLikeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Toolbar provideToolbar() {
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.title_I_like));
        setLeftImage(R.drawable.selector_back_jiantou, 0, MyLikeClickListener.create(this));
        return null;
    }

    void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void initViews() {
        page = 1;
        rvRecView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MessageDetailAdapter(this, videos);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        });
        rvRecView.setAdapter(adapter);
        rvRecView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column is the adapter position % 3, and each gap is split between
                // neighbours: column 0 gets 4dp on the right, column 2 on the left, and the middle
                // column on both sides. For example, position 7 gives 7 % 3 = 1, the middle
                // column, so it gets 4dp each side; every cell gets 8dp below.
                int id = parent.getChildAdapterPosition(view) % 3;
                int dp4 = DeviceUtils2.dpToPx(4.0F);
                if (id == 0) {
                    outRect.right = dp4;
                } else if (id == 2) {
                    outRect.left = dp4;
                } else {
                    outRect.left = dp4;
                    outRect.right = dp4;
                }
                outRect.bottom = dp4 * 2;
            }
        });
        rvRecView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DouYinActivity.startLike(MyLikeActivity.this, videos, page, position);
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

        // The refresh layout handles only pull-to-refresh; loading further pages is the adapter's
        // job.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setListScrollOption(true);
        refreshLayout.setOnRefreshListener(MyLikeRefreshListener.create(this));
        // Triggers the first load of page 1 through onRefresh after 100 ms.
        refreshLayout.autoRefresh(100);

        subscription = RxVideoModel.subscribe(MyLikeVideoConsumer.create(this));
    }

    void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    void onVideoChanged(RxVideoModel model) {
        // applyOperation works on the adapter's list and reports whether anything changed. A
        // change seen while not resumed sets needsRefresh, and this method never clears a flag
        // that is already set.
        boolean changed = model.applyOperation(adapter.getData());
        if (isResumed() && changed && adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            needsRefresh = changed || needsRefresh;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh && adapter != null) {
            needsRefresh = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        RxVideoModel.unsubscribe(subscription);
        super.onDestroy();
    }

    private void loadData() {
        // Captured so each callback can tell whether page has moved since the request went out,
        // for example when a pull-to-refresh resets page to 1 during a load of page 3.
        final int requestPage = page;
        ApiManage.listStarVideo(this, page, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // refreshLayout is null once the bindings are cleared, so the callback stops
                // before touching any views. A response for a page no longer current is dropped.
                if (refreshLayout == null || requestPage != page) {
                    return;
                }
                showVideos(data);
            }

            @Override
            public void onError(String error) {
                if (refreshLayout == null || requestPage != page) {
                    return;
                }
                // A failed first page shows a network tip and ends the refresh. A failed later
                // page steps page back, so page 3 failing leaves page at 2 and the next load-more
                // asks for 3 again.
                if (page == 1) {
                    CommonUtils.showNetworkErrorTip(MyLikeActivity.this);
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void showVideos(Object data) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Starts as an empty JSON array, so a status other than 1 or an unparsable reply yields an
        // empty page instead of stale rows.
        String fullVideos = "[]";
        try {
            JSONObject object = new JSONObject(data.toString());
            int status = object.getInt("Status");
            if (status == 1) {
                fullVideos = object.getString("FullVideoItems");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<VideoModel> videoModels = new Gson().fromJson(fullVideos, new TypeToken<ArrayList<VideoModel>>() {
        }.getType());
        if (videoModels != null) {
            for (VideoModel model : videoModels) {
                // Every video in this list is one the user liked, so each is marked starred
                // whatever the reply says.
                model.setIsStar(1);
            }
        }

        // Page 1 replaces the list and shows the empty view when there are no results. On a later
        // page, an empty result ends loading more and a non-empty one appends and completes the
        // load.
        if (page == 1) {
            videos = videoModels;
            adapter.setNewData(videoModels);
            refreshLayout.finishRefresh();
            emptyView.setVisibility(View.GONE);
            if (videoModels == null || videoModels.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (videoModels != null && !videoModels.isEmpty()) {
                adapter.addData(videoModels);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylike;
    }
}
