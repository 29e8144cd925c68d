/*
 * Maps a click onto VideoActivity.onBackClicked with the clicked view. Only the static create
 * factory can build instances, since the constructor is private.
 */
package com.jy.recorder.activity;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
	private final VideoActivity activity;

	private VideoClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(VideoActivity activity) {
		return new VideoClickListener(activity);
	}

  private static View.OnClickListener createInternal(VideoActivity activity) {
    return new VideoClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// The activity is the one captured at creation, whatever view was clicked.
		activity.onBackClicked(v);
	}
}
