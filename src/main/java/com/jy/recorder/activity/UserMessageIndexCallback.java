/*
 * Implements SexSelectDlg.OnGenderSelectedListener by passing the selected int straight to
 * MyUserMessageActivity.setSex. No range check or mapping happens here, so setSex receives
 * whatever the dialog reports.
 */
package com.jy.recorder.activity;

import com.jy.recorder.dialog.SexSelectDlg;

final class UserMessageIndexCallback implements SexSelectDlg.OnGenderSelectedListener {
  private final MyUserMessageActivity activity;

  private UserMessageIndexCallback(MyUserMessageActivity activity) {
    this.activity = activity;
  }

  public static SexSelectDlg.OnGenderSelectedListener create(MyUserMessageActivity activity) {
    return new UserMessageIndexCallback(activity);
  }

  @Override public void onGenderSelected(int i) {
    activity.setSex(i);
  }
}
