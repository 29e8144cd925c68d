/*
 * Sends a click to WebActivity.reloadPage with the clicked view. Instances come only from create,
 * which hides the concrete class.
 */
package com.jy.recorder.activity;

import android.view.View;

final class WebClickListener implements View.OnClickListener {
	private final WebActivity activity;

	private WebClickListener(WebActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(WebActivity activity) {
		return new WebClickListener(activity);
	}

  private static View.OnClickListener createInternal(WebActivity activity) {
    return new WebClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// The view argument is passed through unchanged.
		activity.reloadPage(v);
	}
}
