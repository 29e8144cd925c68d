package com.jy.recorder.activity;

import android.view.View;

/**
 * Holds MyLikeActivity strongly and sends each click to its onBackClick with the clicked view.
 */
final class MyLikeClickListener implements android.view.View.OnClickListener {
  private final MyLikeActivity activity;

  private MyLikeClickListener(MyLikeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MyLikeActivity activity) {
    return new MyLikeClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
