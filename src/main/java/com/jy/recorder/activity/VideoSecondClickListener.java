/*
 * Forwards a click to VideoActivity.onSelectClicked with the clicked view. Callers receive it as a
 * plain View.OnClickListener from create.
 */
package com.jy.recorder.activity;

import android.view.View;

final class VideoSecondClickListener implements View.OnClickListener {
	private final VideoActivity activity;

	private VideoSecondClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(VideoActivity activity) {
		return new VideoSecondClickListener(activity);
	}

  private static View.OnClickListener createInternal(VideoActivity activity) {
    return new VideoSecondClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// The same activity method runs for any view this listener is attached to.
		activity.onSelectClicked(v);
	}
}
