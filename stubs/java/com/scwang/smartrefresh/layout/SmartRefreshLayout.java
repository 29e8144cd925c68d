// Stand-in for SmartRefreshLayout (under the library's readable member names): hosts one
// content view; a pull down on the content's top edge refreshes, a pull up on its bottom edge loads
// more, each calling the listener and showing the header or footer until the caller finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private View content;
    private View header;
    private View footer;
    private OnRefreshListener listener;
    private int[] colorIds;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = (View) (headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this) : new com.scwang.smartrefresh.layout.header.ClassicsHeader(getContext()));
        footer = (View) (footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this) : new com.scwang.smartrefresh.layout.footer.ClassicsFooter(getContext()));
        addView(header, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(-1, -2, Gravity.BOTTOM));
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        if (colorIds != null && colorIds.length > 0) {
            header.setBackgroundColor(getResources().getColor(colorIds[0]));
            footer.setBackgroundColor(getResources().getColor(colorIds[0]));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && content != null) {
            float pulled = event.getY() - downY;
            int min = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60);
            if (pulled > min && !content.canScrollVertically(-1)) {
                refresh();
            } else if (-pulled > min && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void refresh() {
        if (refreshing || !refreshEnabled || listener == null) return;
        refreshing = true;
        header.setVisibility(VISIBLE);
        listener.onRefresh(this);
    }

    private void loadMore() {
        if (loading || refreshing || !loadMoreEnabled || !(listener instanceof OnRefreshLoadMoreListener)) return;
        ((RefreshFooter) footer).setNoMoreData(noMoreData);
        footer.setVisibility(VISIBLE);
        if (noMoreData) {
            postDelayed(() -> footer.setVisibility(GONE), 1000);
            return;
        }
        loading = true;
        ((OnRefreshLoadMoreListener) listener).onLoadMore(this);
    }

    /** Sets the refresh listener; an OnRefreshLoadMoreListener also loads more. */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    /** Refreshes after the delay (ms), as if pulled. */
    public boolean autoRefresh(int delay) {
        return postDelayed(this::refresh, delay);
    }

    /** Refreshes as if pulled. */
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Enables or disables loading more. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** Enables or disables refreshing. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /**
     * Scrolling options of the real layout (which ones, their obfuscated names do not show: one is set
     * where loading more is on, the other on every list); pulling here does not depend on them.
     */
    public SmartRefreshLayout setLoadMoreScrollOption(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setListScrollOption(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        this.colorIds = colorIds;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** Ends the refresh. */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    /** Ends loading more. */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    /** Ends loading more; there is no more data. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }
}
