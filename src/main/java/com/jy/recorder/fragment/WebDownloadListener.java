/*
 * Passes a WebView download request, with all five arguments unchanged, to onDownloadStart on the
 * WebFragment2 it was built for. The private constructor limits instances to the static factory.
 */
package com.jy.recorder.fragment;

import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
  private final WebFragment2 fragment;

  private WebDownloadListener(WebFragment2 fragment) {
    this.fragment = fragment;
  }

  public static DownloadListener of(WebFragment2 fragment) {
    return new WebDownloadListener(fragment);
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition,
      String mimetype, long contentLength) {
    fragment.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
  }
}
