/*
 * Instances can only be made through the static create factory because the constructor is private,
 * so callers hold a plain View.OnClickListener and never the concrete type.
 */
package com.jy.recorder.activity;

import android.view.View;

/**
 * Forwards a click to AlbumActivity.finish; the listener holds only the activity reference.
 */
final class AlbumClickListener implements View.OnClickListener {
	private final AlbumActivity activity;

	private AlbumClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AlbumActivity activity) {
		return new AlbumClickListener(activity);
	}

  private static View.OnClickListener createInternal(AlbumActivity activity) {
    return new AlbumClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// The clicked view is ignored, so any view wired to this listener ends the same activity.
		activity.finish();
	}
}
