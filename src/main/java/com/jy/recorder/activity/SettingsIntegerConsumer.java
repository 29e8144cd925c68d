/*
 * Feeds RxJava 1 events to SettingsActivity.onEventReceived.
 */
package com.jy.recorder.activity;

import rx.functions.Action1;

final class SettingsIntegerConsumer implements Action1 {
  private final SettingsActivity activity;

  private SettingsIntegerConsumer(SettingsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingsActivity activity) {
    return new SettingsIntegerConsumer(activity);
  }

  /**
   * Each event is cast to Integer, so a different type throws ClassCastException before
   * onEventReceived runs.
   */
  @Override public void call(Object event) {
    activity.onEventReceived((Integer) event);
  }
}
