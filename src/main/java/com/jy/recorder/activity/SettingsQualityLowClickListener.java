/*
 * Passes a click to SettingsActivity.onQualityLowSelected, together with the AlertDialog held
 * since construction and the clicked view. Instances are built only through the static create
 * factory.
 */
package com.jy.recorder.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SettingsQualityLowClickListener implements View.OnClickListener {
	private final SettingsActivity activity;
	/**
	 * Final field, so each invocation passes the dialog supplied to create.
	 */
	private final AlertDialog dialog;

	private SettingsQualityLowClickListener(SettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsActivity activity, AlertDialog dialog) {
		return new SettingsQualityLowClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SettingsActivity activity, AlertDialog dialog) {
    return new SettingsQualityLowClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// Nothing is checked here; the dialog and view are forwarded exactly as held and received.
		activity.onQualityLowSelected(dialog, v);
	}
}
