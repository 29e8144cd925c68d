// Stand-in for SmartRefreshLayout's refresh and load-more listener (listener.OnRefreshLoadMoreListener):
// onLoadMore is called to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
