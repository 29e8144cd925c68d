package com.jy.recorder.activity;

import android.view.View;

final class MainViewClickListener implements android.view.View.OnClickListener {
  private final MainActivity activity;

  private MainViewClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MainActivity activity) {
    return new MainViewClickListener(activity);
  }

  /**
   * Only forwards. All behaviour lives in MainActivity.onClarityDialogClose, which receives the
   * clicked view.
   */
  @Override public void onClick(View v) {
    activity.onClarityDialogClose(v);
  }
}
