/*
 * Wraps a deferred call to WebActivity.finishWithResult with a URL captured at construction. Each
 * execution of run passes that same string.
 */
package com.jy.recorder.activity;

final class WebOpenUrlRunnable implements Runnable {
	private final WebActivity activity;
	private final String url;

	private WebOpenUrlRunnable(WebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public static Runnable create(WebActivity activity, String url) {
		return new WebOpenUrlRunnable(activity, url);
	}

  private static Runnable createInternal(WebActivity activity, String url) {
    return new WebOpenUrlRunnable(activity, url);
  }

	@Override
	public void run() {
		// The stored url is handed over as is, with no null or empty check.
		activity.finishWithResult(url);
	}
}
