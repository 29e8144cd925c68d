package com.jy.recorder.activity;

import android.view.View;

/**
 * Holds MyFansOrFollowActivity strongly and forwards every click to its onBackClick with the
 * clicked view.
 */
final class FansOrFollowClickListener implements android.view.View.OnClickListener {
  private final MyFansOrFollowActivity activity;

  private FansOrFollowClickListener(MyFansOrFollowActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MyFansOrFollowActivity activity) {
    return new FansOrFollowClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
