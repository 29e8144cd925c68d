/*
 * Defers a call to WebActivity.openExternalUrl for a URL fixed when the task is created. Running
 * it later uses that stored string.
 */
package com.jy.recorder.activity;

final class WebLoadUrlRunnable implements Runnable {
	private final WebActivity activity;
	/**
	 * Captured once, so changes made after creation do not affect what run opens.
	 */
	private final String url;

	private WebLoadUrlRunnable(WebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public static Runnable create(WebActivity activity, String url) {
		return new WebLoadUrlRunnable(activity, url);
	}

  private static Runnable createInternal(WebActivity activity, String url) {
    return new WebLoadUrlRunnable(activity, url);
  }

	@Override
	public void run() {
		activity.openExternalUrl(url);
	}
}
