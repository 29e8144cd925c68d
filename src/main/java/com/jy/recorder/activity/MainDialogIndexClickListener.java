/*
 * Captures a MainActivity, a CommonDialog and an int index at creation. On click it calls
 * onPrivacyDeclined with those values and the clicked view.
 */
package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

final class MainDialogIndexClickListener implements View.OnClickListener {
  private final MainActivity activity;
  private final CommonDialog dialog;
  /**
   * Fixed at creation, so the same index is passed on every click.
   */
  private final int index;

  private MainDialogIndexClickListener(MainActivity activity, CommonDialog dialog, int index) {
    this.activity = activity;
    this.dialog = dialog;
    this.index = index;
  }

  public static View.OnClickListener create(MainActivity activity, CommonDialog dialog, int index) {
    return new MainDialogIndexClickListener(activity, dialog, index);
  }

  @Override public void onClick(View v) {
    activity.onPrivacyDeclined(dialog, index, v);
  }
}
