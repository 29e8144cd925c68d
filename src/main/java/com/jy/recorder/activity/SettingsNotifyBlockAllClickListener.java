/*
 * Forwards a click to SettingsActivity.onNotifyBlockAllSelected together with the AlertDialog
 * captured at construction and the view that was clicked. Callers get instances from create,
 * because the constructor is private.
 */
package com.jy.recorder.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class SettingsNotifyBlockAllClickListener implements View.OnClickListener {
	private final SettingsActivity activity;
	/**
	 * Final and set once, so repeated clicks all refer to the same dialog.
	 */
	private final AlertDialog dialog;

	private SettingsNotifyBlockAllClickListener(SettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsActivity activity, AlertDialog dialog) {
		return new SettingsNotifyBlockAllClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SettingsActivity activity, AlertDialog dialog) {
    return new SettingsNotifyBlockAllClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// The dialog and view travel unchanged, and the activity method decides what the selection
		// does.
		activity.onNotifyBlockAllSelected(dialog, v);
	}
}
