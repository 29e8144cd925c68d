/*
 * Implements BirthdayDialog.DateSelectListener by forwarding the selected date string unchanged to
 * MyUserMessageActivity.setBirthday. The string is neither parsed nor validated here.
 */
package com.jy.recorder.activity;

import com.jy.recorder.dialog.BirthdayDialog;

final class UserMessageTextCallback implements BirthdayDialog.DateSelectListener {
  private final MyUserMessageActivity activity;

  private UserMessageTextCallback(MyUserMessageActivity activity) {
    this.activity = activity;
  }

  public static BirthdayDialog.DateSelectListener create(MyUserMessageActivity activity) {
    return new UserMessageTextCallback(activity);
  }

  @Override public void onDateSelected(String s) {
    activity.setBirthday(s);
  }
}
