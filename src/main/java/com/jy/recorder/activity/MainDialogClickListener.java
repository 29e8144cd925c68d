package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

/**
 * Forwards a click to MainActivity.onExitAppClick with the activity and dialog captured when
 * this listener was created.
 */
final class MainDialogClickListener implements View.OnClickListener {
  private final MainActivity activity;
  private final CommonDialog dialog;

  private MainDialogClickListener(MainActivity activity, CommonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MainActivity activity, CommonDialog dialog) {
    return new MainDialogClickListener(activity, dialog);
  }

  @Override public void onClick(View v) {
    activity.onExitAppClick(dialog, v);
  }
}
