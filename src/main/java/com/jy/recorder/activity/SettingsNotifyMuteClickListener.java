/*
 * Relays a click to SettingsActivity.onNotifyMuteSelected along with the AlertDialog held since
 * creation and the clicked view. Construction is reachable only through the static create method,
 * which hides the concrete class.
 */
package com.jy.recorder.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SettingsNotifyMuteClickListener implements View.OnClickListener {
	private final SettingsActivity activity;
	/**
	 * Bound at creation and never reassigned, so each click reports this dialog.
	 */
	private final AlertDialog dialog;

	private SettingsNotifyMuteClickListener(SettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsActivity activity, AlertDialog dialog) {
		return new SettingsNotifyMuteClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SettingsActivity activity, AlertDialog dialog) {
    return new SettingsNotifyMuteClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// The view is passed through as received, and the dialog comes from the stored field.
		activity.onNotifyMuteSelected(dialog, v);
	}
}
