package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.BaseDlg2;

/**
 * Holds only the dialog and no owner instance; each click dismisses it.
 */
final class MessageOwnerDialogClickListener implements android.view.View.OnClickListener {
  private final BaseDlg2 dialog;

  private MessageOwnerDialogClickListener(BaseDlg2 dialog) {
    this.dialog = dialog;
  }

  public static android.view.View.OnClickListener create(BaseDlg2 dialog) {
    return new MessageOwnerDialogClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
