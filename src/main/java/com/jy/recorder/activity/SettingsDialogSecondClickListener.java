/*
 * Sends a click to SettingsActivity.onQualitySuperSelected with the AlertDialog bound at creation
 * and the clicked view. The private constructor forces creation through create, which exposes only
 * View.OnClickListener.
 */
package com.jy.recorder.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SettingsDialogSecondClickListener implements View.OnClickListener {
	private final SettingsActivity activity;
	/**
	 * Set once in the constructor, so every click passes this same dialog.
	 */
	private final AlertDialog dialog;

	private SettingsDialogSecondClickListener(SettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsActivity activity, AlertDialog dialog) {
		return new SettingsDialogSecondClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SettingsActivity activity, AlertDialog dialog) {
    return new SettingsDialogSecondClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// Argument order matches the activity method: dialog first, then the clicked view.
		activity.onQualitySuperSelected(dialog, v);
	}
}
