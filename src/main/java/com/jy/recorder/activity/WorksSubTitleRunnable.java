package com.jy.recorder.activity;

import com.jy.recorder.dialog.LoadProgressDialog;

/**
 * Holds no activity reference; it calls the static LoadProgressDialog.updateProgress with rate and
 * duration fixed at creation.
 */
final class WorksSubTitleRunnable implements Runnable {
	private final long rate;
	private final long duration;

	private WorksSubTitleRunnable(long rate, long duration) {
		this.rate = rate;
		this.duration = duration;
	}

	public static Runnable create(long rate, long duration) {
		return new WorksSubTitleRunnable(rate, duration);
	}

  private static Runnable createInternal(long rate, long duration) {
    return new WorksSubTitleRunnable(rate, duration);
  }

	@Override
	public void run() {
		LoadProgressDialog.updateProgress(rate, duration);
	}
}
