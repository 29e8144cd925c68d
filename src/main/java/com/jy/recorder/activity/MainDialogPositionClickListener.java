/*
 * Has the same shape as MainDialogIndexClickListener, but a click goes to onPrivacyRefuse instead
 * of onPrivacyDeclined. It passes the captured dialog, the captured position and the clicked view.
 */
package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

final class MainDialogPositionClickListener implements View.OnClickListener {
  private final MainActivity activity;
  private final CommonDialog dialog;
  /**
   * Set once in the constructor and never changed, so every click reports the same value.
   */
  private final int position;

  private MainDialogPositionClickListener(MainActivity activity, CommonDialog dialog, int position) {
    this.activity = activity;
    this.dialog = dialog;
    this.position = position;
  }

  public static View.OnClickListener create(MainActivity activity, CommonDialog dialog, int position) {
    return new MainDialogPositionClickListener(activity, dialog, position);
  }

  @Override public void onClick(View v) {
   activity.onPrivacyRefuse(dialog, position, v);
  }
}
