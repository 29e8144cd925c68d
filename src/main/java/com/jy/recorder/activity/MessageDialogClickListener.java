package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.BaseDlg2;

/**
 * Bound to MessageActivity$1 rather than MessageActivity. A click calls confirmDelete on that
 * instance with the captured BaseDlg2 and the clicked view.
 */
final class MessageDialogClickListener implements android.view.View.OnClickListener {
  private final MessageActivity$1 activity;
  private final BaseDlg2 dialog;

  private MessageDialogClickListener(MessageActivity$1 activity, BaseDlg2 dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static android.view.View.OnClickListener create(MessageActivity$1 activity, BaseDlg2 dialog) {
    return new MessageDialogClickListener(activity, dialog);
  }

  @Override public void onClick(View v) {
    activity.confirmDelete(dialog, v);
  }
}
