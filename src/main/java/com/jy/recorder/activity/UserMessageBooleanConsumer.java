/*
 * Routes an RxJava 2 Consumer value to MyUserMessageActivity.onStoragePermission.
 */
package com.jy.recorder.activity;

import io.reactivex.functions.Consumer;

final class UserMessageBooleanConsumer implements Consumer {
  private final MyUserMessageActivity activity;

  private UserMessageBooleanConsumer(MyUserMessageActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(MyUserMessageActivity activity) {
    return new UserMessageBooleanConsumer(activity);
  }

  /**
   * Unlike MainBooleanConsumer and SettingsBooleanConsumer, this accept declares no checked
   * exception. The value is still cast to Boolean.
   */
  @Override public void accept(Object value) {
    activity.onStoragePermission((Boolean) value);
  }
}
