/*
 * Routes a click to SplashActivity.onExitClick, supplying the CommonDialog captured at
 * construction plus the clicked view. Callers obtain instances solely from create.
 */
package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

final class SplashDialogClickListener implements View.OnClickListener {
	private final SplashActivity activity;
	/**
	 * Set once, so every click reports this same dialog to the activity.
	 */
	private final CommonDialog dialog;

	private SplashDialogClickListener(SplashActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SplashActivity activity, CommonDialog dialog) {
		return new SplashDialogClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SplashActivity activity, CommonDialog dialog) {
    return new SplashDialogClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// The view is passed on as received, and the dialog comes from the final field.
		activity.onExitClick(dialog, v);
	}
}
