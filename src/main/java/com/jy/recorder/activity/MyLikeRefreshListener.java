package com.jy.recorder.activity;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.d;

final class MyLikeRefreshListener implements d {
  private final MyLikeActivity activity;

  private MyLikeRefreshListener(MyLikeActivity activity) {
    this.activity = activity;
  }

  public static d create(MyLikeActivity activity) {
    return new MyLikeRefreshListener(activity);
  }

  /**
   * Overrides a. The j argument goes unchanged to the captured activity's onRefresh.
   */
  @Override public void a(j refreshLayout) {
    activity.onRefresh(refreshLayout);
  }
}
