/*
 * Posts a deferred call to VideoActivity.resetEditMode, with no arguments captured besides the
 * activity.
 */
package com.jy.recorder.activity;

final class VideoStopRunnable implements Runnable {
	private final VideoActivity activity;

	private VideoStopRunnable(VideoActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(VideoActivity activity) {
		return new VideoStopRunnable(activity);
	}

  private static Runnable createInternal(VideoActivity activity) {
    return new VideoStopRunnable(activity);
  }

	@Override
	public void run() {
		// Running the task more than once calls resetEditMode again each time.
		activity.resetEditMode();
	}
}
