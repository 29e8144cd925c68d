// Stand-in for SmartRefreshLayout's layout interface (api.RefreshLayout), as the refresh
// listeners and the default creators see the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resource ids; the first is the header's and footer's background. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    /** Enables or disables loading more. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Marks that there is no more data to load, or clears that mark. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Ends the refresh that is running. */
    RefreshLayout finishRefresh();
}
