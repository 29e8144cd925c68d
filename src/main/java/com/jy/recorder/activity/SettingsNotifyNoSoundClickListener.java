/*
 * Hands a click to SettingsActivity.onNotifyNoSoundSelected with the AlertDialog stored at
 * creation and the clicked view. Because the constructor is private, create is the only way to
 * obtain an instance.
 */
package com.jy.recorder.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SettingsNotifyNoSoundClickListener implements View.OnClickListener {
	private final SettingsActivity activity;
	/**
	 * Assigned once in the constructor, so every click uses the same dialog.
	 */
	private final AlertDialog dialog;

	private SettingsNotifyNoSoundClickListener(SettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsActivity activity, AlertDialog dialog) {
		return new SettingsNotifyNoSoundClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SettingsActivity activity, AlertDialog dialog) {
    return new SettingsNotifyNoSoundClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// The dialog comes first and the view second, matching the activity method's parameter
		// order.
		activity.onNotifyNoSoundSelected(dialog, v);
	}
}
