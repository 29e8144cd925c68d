/*
 * Lists the hottest videos in a two-column staggered grid, fetched page by page from
 * ApiManage.getVdsHottest. The first page loads from initViews. Each load-more request from the
 * adapter advances page and fetches again, appending the parsed list. Tapping an item opens
 * DouYinActivity with a copy of everything loaded so far, the current page and the tapped
 * position.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.video.fragment.DouYinPageAdapter;
import com.jy.recorder.video.fragment.DouYinPageFragment;
import com.jy.recorder.view.EmptyRecyclerView;

import java.util.ArrayList;

/**
 * The hottest videos, two columns, page by page; a tap opens them in the player.
 */
public class HotActivity extends BaseActivity {
    private DouYinPageAdapter adapter;
    private ArrayList<VideoModel> videos = new ArrayList<>();
    /**
     * Last page requested, starting at 1; it is raised before each load-more and lowered again if
     * that load fails.
     */
    private int page = 1;

    public static void start(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, HotActivity.class));
    }

    @Override
    public Toolbar provideToolbar() {
        // The toolbar is configured here, as a side effect of the base activity asking for one.
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.more_hot));
        setLeftImage(R.drawable.selector_back_jiantou, 0, v -> finish());
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot;
    }

    @Override
    public void initViews() {
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // 8 dp between grid cells, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new DouYinPageFragment.SpacingItemDecoration(DeviceUtils2.dpToPx(8.0F)));
        adapter = new DouYinPageAdapter(this, videos);
        adapter.setOnLoadMoreListener(() -> {
            // Advance first so loadData asks for the next page; onError rolls the number back if
            // the request fails.
            page++;
            loadData();
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // A copy is passed, so pages added here later do not change the list the player
                // received; the page reached so far goes along with it.
                DouYinActivity.startHot(HotActivity.this, new ArrayList<>(videos), page, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter a, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter a, View view, int position) {
            }
        });
        loadData();
    }

    private void loadData() {
        ApiManage.getVdsHottest(this, page, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Gson reads the response text as a JSON array of VideoModel; an empty body gives
                // null, which the check below handles.
                ArrayList<VideoModel> list = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<VideoModel>>() {
                }.getType());
                // An empty or missing page means there is no more data, so the adapter is told the
                // list has ended.
                if (list == null || list.isEmpty()) {
                    adapter.loadMoreEnd();
                    return;
                }
                adapter.addData(list);
                adapter.loadMoreComplete();
            }

            @Override
            public void onError(String error) {
                // Undoes the load-more increment so a retry asks for the same page: a failure on
                // page 3 puts page back to 2, and the next load-more asks for 3 again. Page 1
                // stays at 1 because the first load made no increment.
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
            }
        });
    }
}
