/*
 * Adapts SettingsActivity to View.OnClickListener for its onBackClick handler. The private
 * constructor leaves create as the only factory, which returns the interface type and keeps a
 * strong reference to the activity.
 */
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
   * Passes the clicked view to onBackClick on the captured activity.
   */
  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
