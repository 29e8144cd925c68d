package com.jy.recorder.activity;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.d;

final class FansOrFollowRefreshListener implements d {
  private final MyFansOrFollowActivity activity;

  private FansOrFollowRefreshListener(MyFansOrFollowActivity activity) {
    this.activity = activity;
  }

  public static d create(MyFansOrFollowActivity activity) {
    return new FansOrFollowRefreshListener(activity);
  }

  /**
   * Overrides a. The j argument is passed unchanged to the captured activity's onRefresh.
   */
  @Override public void a(j refreshLayout) {
    activity.onRefresh(refreshLayout);
  }
}
