/*
 * Binds a ReportImageAdapter and an int index, so a click calls the adapter's onDeleteClicked with
 * that index and the clicked view.
 */
package com.jy.recorder.activity;

import android.view.View;

final class ReportUpIndexClickListener implements android.view.View.OnClickListener {
  private final ReportUpActivity.ReportImageAdapter callback;
  /**
   * Captured at creation and never updated by this class.
   */
  private final int index;

  private ReportUpIndexClickListener(ReportUpActivity.ReportImageAdapter callback, int index) {
    this.callback = callback;
    this.index = index;
  }

  public static android.view.View.OnClickListener create(ReportUpActivity.ReportImageAdapter callback, int index) {
    return new ReportUpIndexClickListener(callback, index);
  }

  @Override public void onClick(View v) {
    callback.onDeleteClicked(index, v);
  }
}
