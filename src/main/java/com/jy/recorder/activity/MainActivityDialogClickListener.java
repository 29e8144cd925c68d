package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

/**
 * Holds the activity and dialog from creation time, so each click passes both, plus the clicked
 * view, to MainActivity.goHomeDelayed.
 */
final class MainActivityDialogClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private final CommonDialog dialog;

  private MainActivityDialogClickListener(MainActivity activity, CommonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.goHomeDelayed(dialog, view);
  }

  public static View.OnClickListener create(MainActivity activity, CommonDialog dialog) {
    return new MainActivityDialogClickListener(activity, dialog);
  }
}
