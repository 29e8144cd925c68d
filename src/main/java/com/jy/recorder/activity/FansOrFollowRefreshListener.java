/*
 * Adapts MyFansOrFollowActivity to the SmartRefresh OnRefreshListener, so a pull-to-refresh
 * gesture reaches the activity's onRefresh.
 */
package com.jy.recorder.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

final class FansOrFollowRefreshListener implements OnRefreshListener {
  private final MyFansOrFollowActivity activity;

  private FansOrFollowRefreshListener(MyFansOrFollowActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so create is the only way to build one. The returned listener
   * keeps the activity strongly referenced for as long as the listener itself is held.
   */
  public static OnRefreshListener create(MyFansOrFollowActivity activity) {
    return new FansOrFollowRefreshListener(activity);
  }

  /**
   * Overrides onRefresh. The RefreshLayout argument is passed unchanged to the captured activity's onRefresh.
   */
  @Override public void onRefresh(RefreshLayout refreshLayout) {
    activity.onRefresh(refreshLayout);
  }
}
