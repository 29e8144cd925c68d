/*
 * Bridges the WebView DownloadListener callback to WebActivity.openInBrowser. All five download
 * parameters are forwarded in their original order.
 */
package com.jy.recorder.activity;

import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
	private final WebActivity activity;

	private WebDownloadListener(WebActivity activity) {
		this.activity = activity;
	}

	public static DownloadListener create(WebActivity activity) {
		return new WebDownloadListener(activity);
	}

  private static DownloadListener createInternal(WebActivity activity) {
    return new WebDownloadListener(activity);
  }

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Nothing is checked or converted here; a null url or an unknown length reaches the
		// activity unchanged.
		activity.openInBrowser(url, userAgent, contentDisposition, mimetype, contentLength);
	}
}
