package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.ConfirmDialog;

/**
 * Bound to MessageActivity$1 rather than MessageActivity. A click calls confirmDelete on that
 * instance with the captured ConfirmDialog and the clicked view.
 */
final class MessageDialogClickListener implements android.view.View.OnClickListener {
  private final MessageActivity$1 activity;
  private final ConfirmDialog dialog;

  private MessageDialogClickListener(MessageActivity$1 activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static android.view.View.OnClickListener create(MessageActivity$1 activity, ConfirmDialog dialog) {
    return new MessageDialogClickListener(activity, dialog);
  }

  @Override public void onClick(View v) {
    activity.confirmDelete(dialog, v);
  }
}
