package com.jy.recorder.activity;

import android.view.View;

final class MainActionClickListener implements android.view.View.OnClickListener {
  private final MainActivity activity;

  private MainActionClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MainActivity activity) {
    return new MainActionClickListener(activity);
  }

  /**
   * Forwards to the captured activity's onWatchVideoClick, passing the clicked view unchanged.
   */
  @Override public void onClick(View v) {
    activity.onWatchVideoClick(v);
  }
}
