package com.jy.recorder.activity;

import com.jy.recorder.dialog.LoadProgressDialog;

/**
 * Holds no activity reference; it calls the static LoadProgressDialog.updateProgress with the
 * captured rate and duration.
 */
final class WorksTimeRunnable implements Runnable {
	private final long rate;
	private final long duration;

	private WorksTimeRunnable(long rate, long duration) {
		this.rate = rate;
		this.duration = duration;
	}

	public static Runnable create(long rate, long duration) {
		return new WorksTimeRunnable(rate, duration);
	}

  private static Runnable createInternal(long rate, long duration) {
    return new WorksTimeRunnable(rate, duration);
  }

	@Override
	public void run() {
		LoadProgressDialog.updateProgress(rate, duration);
	}
}
