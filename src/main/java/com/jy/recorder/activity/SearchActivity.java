/*
 * Runs a keyword video search, with a saved history and server-provided hot terms. The keyboard
 * search action, the search button and tag taps all lead to performSearch, which records the term
 * and resets page to 1. loadSearchResults then fills a two-column staggered grid, and scrolling to
 * the end calls onLoadMoreRequested for the next page. The request and its callbacks share page
 * and keyword, and each callback compares them with the values it sent so it ignores replies to
 * older requests. Emptying the box brings the history and hot-term panel back.
 */
package com.jy.recorder.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.HotSearchBean;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.video.fragment.DouYinPageAdapter;
import com.jy.recorder.video.fragment.DouYinPageFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.fl_history)
    TagFlowLayout flHistory;
    @BindView(R.id.fl_hot_search)
    TagFlowLayout flHotSearch;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.rl_search_lab)
    RelativeLayout rlSearchLab;
    @BindView(R.id.rl_history_title)
    RelativeLayout rlHistoryTitle;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Newest first, at most 10 entries, loaded from and saved to AppPrefs. The history tag adapter
     * reads this same list, so changes appear after notifyDataChanged.
     */
    private ArrayList<String> historyList;
    private LayoutInflater inflater;
    /**
     * Page of the current search, starting at 1; load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int page;
    /**
     * Tags from the last hot-search reply; the first one becomes the hint and the fallback search
     * term.
     */
    private List<String> hotSearchTags;
    private DouYinPageAdapter searchAdapter;
    /**
     * Term of the current search, set by performSearch and compared by isStale.
     */
    private String keyword;

    @Override
    public void initViews() {
        inflater = getLayoutInflater();
        // Until the hot-search reply arrives, the hint uses the term saved on an earlier run.
        etSearch.setHint(String.format(getString(R.string.tip_hot_search), AppPrefs.getHotSearchContent(this)));
        etSearch.setHorizontallyScrolling(true);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty box does nothing here and returns false, unlike the search button,
                // whose empty text falls back to the hot term.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        performSearch(content);
                        return true;
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box shows the history panel and hides the results. Typing shows
                // only the results area and the clear icon, leaving the panel as it is until a
                // search reply hides it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    rlSearchLab.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.GONE);
                    rvContainer.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    rvContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        historyList = AppPrefs.getSearchHistory(this);
        // A null or empty history hides both its title and its tag area.
        if (historyList == null || historyList.isEmpty()) {
            rlHistoryTitle.setVisibility(View.GONE);
            flHistory.setVisibility(View.GONE);
        } else {
            rlHistoryTitle.setVisibility(View.VISIBLE);
            flHistory.setVisibility(View.VISIBLE);
        }
        flHistory.setAdapter(new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView selfDefineTag = (TextView) inflater.inflate(R.layout.item_tag_simple, flHistory, false);
                selfDefineTag.setText(s);
                return selfDefineTag;
            }
        });
        flHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The adapter shows this same list, so position maps straight to the term;
                // setSelection puts the cursor after it.
                String key = historyList.get(position);
                etSearch.setText(key);
                etSearch.setSelection(key.length());
                performSearch(key);
                return false;
            }
        });


        loadHotSearch();

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        searchAdapter = new DouYinPageAdapter(this, new ArrayList<VideoModel>());
        rvContainer.addItemDecoration(new DouYinPageFragment.SpacingItemDecoration(DeviceUtils2.dpToPx(8.0F)));
        rvContainer.setLayoutManager(gridLayoutManager);
        rvContainer.setAdapter(searchAdapter);
        rvContainer.addOnItemTouchListener(new SimpleClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a new list holding the adapter's current models, and the player screen
                // gets it together with the tapped position.
                ArrayList<VideoModel> models = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    models.add((VideoModel) adapter.getData().get(i));
                }
                DouYinActivity.startSearch(SearchActivity.this, models, position);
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
        // Load-more calls back into onLoadMoreRequested; the empty view appears when a search
        // returns no results.
        searchAdapter.setOnLoadMoreListener(this);
        searchAdapter.setEmptyView(R.layout.video_empty_view, rvContainer);
        // Opens on the history and hot-term panel with the results hidden.
        rlSearchLab.setVisibility(View.VISIBLE);
        rvContainer.setVisibility(View.GONE);
    }

    private void loadHotSearch() {
        ApiManage.getHotQueryStrings(new ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                HotSearchBean hotSearchBean = new Gson().fromJson(response.toString(), HotSearchBean.class);
                // flHotSearch is null once unbind has run, so a reply arriving after that is
                // ignored; a Status other than 1 leaves the hot tags unset.
                if (hotSearchBean.getStatus() == 1 && flHotSearch != null) {
                    hotSearchTags = hotSearchBean.getTags();
                    if (hotSearchTags != null && !hotSearchTags.isEmpty()) {
                        String hotSearchContent = hotSearchTags.get(0);
                        // The first tag is saved so later launches and empty searches can use it.
                        AppPrefs.setHotSearchContent(SearchActivity.this, hotSearchContent);
                        // The hint is updated only while the activity is still alive.
                        if (etSearch != null && !isDestroyed() && !isFinishing()) {
                            etSearch.setHint(String.format(getString(R.string.tip_hot_search), hotSearchContent));
                        }
                    }
                    flHotSearch.setAdapter(new TagAdapter<String>(hotSearchTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView selfDefineTag = (TextView) inflater.inflate(R.layout.item_tag_simple, flHotSearch, false);
                            selfDefineTag.setText(s);
                            return selfDefineTag;
                        }
                    });
                    flHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            String key = hotSearchTags.get(position);
                            etSearch.setText(key);
                            etSearch.setSelection(key.length());
                            performSearch(key);
                            return false;
                        }
                    });
                    // Marks the first hot tag as selected.
                    flHotSearch.getAdapter().setSelectedList(new int[]{0});
                }
            }

            // A failed hot-search request leaves the panel and the saved hint unchanged.
            @Override
            public void onError(String errMsg) {

            }
        });
    }

    private void loadSearchResults() {
        // The blocking dialog covers only a first-page search; load-more relies on the adapter's
        // footer.
        if (page == 1) showLoadingDialog("搜索中...");
        // Captures the page and term at send time so the callbacks can tell whether this reply is
        // still current.
        final int requestPage = page;
        final String requestKeyword = keyword;
        ApiManage.searchVideo(this, page, keyword, new ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                // A response that arrives after the adapter is gone, or that belongs to a
                // superseded request, is dropped.
                if (searchAdapter == null || isStale(requestPage, requestKeyword)) return;
                JSONObject resp;
                // Defaults to an empty array, so a bad status or a parse error yields an empty
                // result list instead of an exception.
                String data = "[]";
                try {
                    resp = new JSONObject(response.toString());
                    if (resp.getInt("Status") == 1) {
                        data = resp.getString("FullVideoItems");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList<VideoModel> results = new Gson().fromJson(data, new TypeToken<ArrayList<VideoModel>>() {
                }.getType());
                // Here page equals requestPage. On later pages, an empty reply ends load-more and
                // anything else is appended. Page 1 replaces the list and turns load-more back on;
                // for example, a new term searched after scrolling to page 3 starts over at page
                // 1.
                if (page > 1) {
                    if (results == null || results.isEmpty()) {
                        searchAdapter.loadMoreEnd();
                    } else {
                        searchAdapter.addData(results);
                        searchAdapter.loadMoreComplete();
                    }
                } else {
                    rlSearchLab.setVisibility(View.GONE);
                    rvContainer.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                    searchAdapter.setNewData(results);
                    searchAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(String errMsg) {
                // A stale error is dropped without touching the dialog or the page count.
                if (isStale(requestPage, requestKeyword)) return;
                dismissLoadingDialog();
                if (searchAdapter != null) {
                    if (page > 1) {
                        // Undoes the increment from onLoadMoreRequested, so a retry asks for the
                        // same page: if page 3 fails, page drops back to 2, and the next load-more
                        // sends 3 again.
                        page--;
                        searchAdapter.loadMoreFail();
                    } else {
                        CommonUtils.showToastOnUiThread("刷新失败，请重试！");
                    }
                }
            }
        });
    }


    /**
     * A request is stale when the page or the term has moved on since it was sent; for example, a
     * reply for page 2 that arrives after a new search reset page to 1.
     */
    private boolean isStale(int requestPage, String requestKeyword) {
        return requestPage != page || !TextUtils.equals(requestKeyword, keyword);
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.tv_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The button passes the text even when it is empty, so performSearch can fall back
                // to the saved hot term.
                performSearch(etSearch.getText().toString().trim());
                break;
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.iv_clear:
                if (flHistory != null) {
                    // Clears the tags, hides the section and saves the emptied list.
                    flHistory.removeAllViews();
                    flHistory.setVisibility(View.GONE);
                    rlHistoryTitle.setVisibility(View.GONE);
                    historyList.clear();
                    AppPrefs.setSearchHistory(this, historyList);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void performSearch(String keyword) {
        // An empty term takes the saved hot term and shows it in the box; if none is saved, the
        // search stops with a toast.
        if (TextUtils.isEmpty(keyword)) {
            keyword = AppPrefs.getHotSearchContent(this);
            if (TextUtils.isEmpty(keyword)) {
                CommonUtils.showToast(this, "搜索内容不能为空");
                return;
            }
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
        }
        this.keyword = keyword;
        // A new term goes to the front, and a term already in the list keeps its place. With 10
        // saved, adding an 11th removes the oldest one at the end.
        if (!historyList.contains(keyword)) {
            historyList.add(0, keyword);
            if (historyList.size() > 10) {
                historyList.remove(historyList.size() - 1);
            }
            flHistory.getAdapter().notifyDataChanged();
            rlHistoryTitle.setVisibility(View.VISIBLE);
            flHistory.setVisibility(View.VISIBLE);
            AppPrefs.setSearchHistory(this, historyList);
        }
        // Resetting page, together with the keyword set above, makes pending replies stale when
        // they were for another term or a later page.
        page = 1;
        loadSearchResults();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and onError lowers it again on failure.
        page++;
        loadSearchResults();
    }
}
