/*
 * Connects the SmartRefresh pull-to-refresh callback to MyLikeActivity.onRefresh, mirroring
 * FansOrFollowRefreshListener for a different activity.
 */
package com.jy.recorder.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

final class MyLikeRefreshListener implements OnRefreshListener {
  private final MyLikeActivity activity;

  private MyLikeRefreshListener(MyLikeActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor makes this the only factory. The listener holds the activity strongly
   * for as long as the listener itself is referenced.
   */
  public static OnRefreshListener create(MyLikeActivity activity) {
    return new MyLikeRefreshListener(activity);
  }

  /**
   * Overrides onRefresh. The RefreshLayout argument goes unchanged to the captured activity's onRefresh.
   */
  @Override public void onRefresh(RefreshLayout refreshLayout) {
    activity.onRefresh(refreshLayout);
  }
}
