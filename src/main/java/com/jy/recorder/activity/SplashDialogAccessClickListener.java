/*
 * Sends a click to SplashActivity.onAgreeClick with the CommonDialog bound at creation and the
 * clicked view. The private constructor leaves create as the only way to build one.
 */
package com.jy.recorder.activity;

import android.view.View;

import com.jy.recorder.dialog.CommonDialog;

final class SplashDialogAccessClickListener implements View.OnClickListener {
	private final SplashActivity activity;
	/**
	 * The CommonDialog is fixed at creation and passed on with every click.
	 */
	private final CommonDialog dialog;

	private SplashDialogAccessClickListener(SplashActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SplashActivity activity, CommonDialog dialog) {
		return new SplashDialogAccessClickListener(activity, dialog);
	}

  private static View.OnClickListener createInternal(SplashActivity activity, CommonDialog dialog) {
    return new SplashDialogAccessClickListener(activity, dialog);
  }

	@Override
	public void onClick(View v) {
		// The dialog goes first and the view second, with no checks or state changes here.
		activity.onAgreeClick(dialog, v);
	}
}
