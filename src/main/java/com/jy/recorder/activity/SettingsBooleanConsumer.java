package com.jy.recorder.activity;

import io.reactivex.functions.Consumer;

final class SettingsBooleanConsumer implements Consumer {
  private final SettingsActivity activity;

  private SettingsBooleanConsumer(SettingsActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(SettingsActivity activity) {
    return new SettingsBooleanConsumer(activity);
  }

  @Override public void accept(Object value) throws Exception {
    // The result is cast to Boolean before it reaches onStoragePermission; other types throw
    // ClassCastException.
    activity.onStoragePermission((Boolean) value);

  }
}
