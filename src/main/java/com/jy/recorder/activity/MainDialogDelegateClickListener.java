/*
 * Binds a MainActivity and a CommonDialog at creation, so a later click calls onExitConfirm with
 * both plus the clicked view.
 */
package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

final class MainDialogDelegateClickListener implements View.OnClickListener {
  private final MainActivity activity;
  private final CommonDialog dialog;

  private MainDialogDelegateClickListener(MainActivity activity, CommonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MainActivity activity, CommonDialog dialog) {
    return new MainDialogDelegateClickListener(activity, dialog);
  }

  /**
   * The dialog passed here is the one captured in create, not one looked up at click time.
   */
  @Override public void onClick(View v) {
    activity.onExitConfirm(dialog,v);
  }
}
