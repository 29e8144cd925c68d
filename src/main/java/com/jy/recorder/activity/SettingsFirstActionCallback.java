/*
 * Implements DialogUtils.ClickCallback, whose onClick takes no arguments, by calling
 * applyQualitySuper on the captured SettingsActivity. SettingsSecondActionCallback is the twin
 * that calls applyQualityHigh.
 */
package com.jy.recorder.activity;

import com.jy.recorder.manager.DialogUtils;

final class SettingsFirstActionCallback implements DialogUtils.ClickCallback {
  private final SettingsActivity activity;

  private SettingsFirstActionCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  public static DialogUtils.ClickCallback create(SettingsActivity activity) {
    return new SettingsFirstActionCallback(activity);
  }

  @Override public void onClick() {
    activity.applyQualitySuper();
  }
}
