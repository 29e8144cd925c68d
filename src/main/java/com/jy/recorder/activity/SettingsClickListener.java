package com.jy.recorder.activity;

import android.view.View;

final class SettingsClickListener implements android.view.View.OnClickListener {
  private final SettingsActivity activity;

  private SettingsClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(SettingsActivity activity) {
    return new SettingsClickListener(activity);
  }

  /**
   * The handler is static, so the captured activity is passed explicitly along with the clicked
   * view.
   */
  @Override public void onClick(View v) {
    SettingsActivity.handleBackClick(activity, v);
  }
}
