/*
 * Adapts IjkVideoView.DirectionListener so direction changes reach the player activity. Each
 * instance keeps one activity reference set through create.
 */
package com.jy.recorder.activity;

import com.jy.recorder.media.IjkVideoView;

/**
 * Passes the view's full-screen state straight to VideoPlayActivity.setFullScreen.
 */
final class VideoPlayStateListener implements IjkVideoView.DirectionListener {
	private final VideoPlayActivity activity;

	private VideoPlayStateListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	public static IjkVideoView.DirectionListener create(VideoPlayActivity activity) {
		return new VideoPlayStateListener(activity);
	}

  private static IjkVideoView.DirectionListener createInternal(VideoPlayActivity activity) {
    return new VideoPlayStateListener(activity);
  }

	@Override
	public void onDirectionChanged(boolean fullScreen) {
		// Nothing filters repeated values, so each callback, even with an unchanged flag, triggers
		// a call.
		activity.setFullScreen(fullScreen);
	}
}
