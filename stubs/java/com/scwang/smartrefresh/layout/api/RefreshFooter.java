// Stand-in for SmartRefreshLayout's load-more footer (api.RefreshFooter): a view the layout shows
// at its bottom while loading more, and after the last page.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    /** Shows that more data is loading, or that there is no more. */
    void setNoMoreData(boolean noMoreData);
}
