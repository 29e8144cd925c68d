/*
 * Routes a click to SettingsActivity.onQualityHighSelected, passing the AlertDialog fixed at
 * creation and the clicked view. Instances come only from the static create factory, which returns
 * the bare listener interface.
 */
package com.jy.recorder.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SettingsDialogAccessClickListener implements View.OnClickListener {
	private final SettingsActivity activity;
	/**
	 * This dialog is captured once, so each click reports the same dialog instance.
	 */
	private final AlertDialog dialog;

	private SettingsDialogAccessClickListener(SettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsActivity activity, AlertDialog dialog) {
		return new SettingsDialogAccessClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SettingsActivity activity, AlertDialog dialog) {
    return new SettingsDialogAccessClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// The captured dialog is handed on together with the view, not looked up from it.
		activity.onQualityHighSelected(dialog, v);
	}
}
