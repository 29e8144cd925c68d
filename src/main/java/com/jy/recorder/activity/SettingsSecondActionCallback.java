/*
 * A no-argument DialogUtils.ClickCallback that calls applyQualityHigh on the captured
 * SettingsActivity. It differs from SettingsFirstActionCallback only in that target method.
 */
package com.jy.recorder.activity;

import com.jy.recorder.manager.DialogUtils;

final class SettingsSecondActionCallback implements DialogUtils.ClickCallback {
  private final SettingsActivity activity;

  private SettingsSecondActionCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  public static DialogUtils.ClickCallback create(SettingsActivity activity) {
    return new SettingsSecondActionCallback(activity);
  }

  @Override public void onClick() {
    activity.applyQualityHigh();
  }
}
