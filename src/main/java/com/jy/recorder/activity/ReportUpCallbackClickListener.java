package com.jy.recorder.activity;

import android.view.View;

/**
 * Bound to a ReportImageAdapter rather than an activity; clicks go to the adapter's onAddClicked
 * with the clicked view.
 */
final class ReportUpCallbackClickListener implements android.view.View.OnClickListener {
  private final ReportUpActivity.ReportImageAdapter callback;

  private ReportUpCallbackClickListener(ReportUpActivity.ReportImageAdapter callback) {
    this.callback = callback;
  }

  public static android.view.View.OnClickListener create(ReportUpActivity.ReportImageAdapter callback) {
    return new ReportUpCallbackClickListener(callback);
  }

  @Override public void onClick(View v) {
    callback.onAddClicked(v);
  }
}
