/*
 * Defers a call to VideoActivity.onDeleteFinished with a boolean fixed when the task is built. The
 * value is passed on unchanged each time run is invoked.
 */
package com.jy.recorder.activity;

final class VideoFlagRunnable implements Runnable {
	private final VideoActivity activity;
	/**
	 * Captured at creation, so later changes elsewhere do not affect what run passes.
	 */
	private final boolean flag2;

	private VideoFlagRunnable(VideoActivity activity, boolean flag2) {
		this.activity = activity;
		this.flag2 = flag2;
	}

	public static Runnable create(VideoActivity activity, boolean flag2) {
		return new VideoFlagRunnable(activity, flag2);
	}

  private static Runnable createInternal(VideoActivity activity, boolean flag2) {
    return new VideoFlagRunnable(activity, flag2);
  }

	@Override
	public void run() {
		activity.onDeleteFinished(flag2);
	}
}
