package com.jy.recorder.activity;

import com.jy.recorder.media.IjkVideoView;

/**
 * Passes isPlaying straight to VideoPlayActivity.setFullScreen, so full screen is requested with
 * true while playing and false otherwise.
 */
final class VideoPlayStateListener implements IjkVideoView.PlayStateListener {
	private final VideoPlayActivity activity;

	private VideoPlayStateListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	public static IjkVideoView.PlayStateListener create(VideoPlayActivity activity) {
		return new VideoPlayStateListener(activity);
	}

  private static IjkVideoView.PlayStateListener createInternal(VideoPlayActivity activity) {
    return new VideoPlayStateListener(activity);
  }

	@Override
	public void onPlayStateChanged(boolean isPlaying) {
		activity.setFullScreen(isPlaying);
	}
}
