/*
 * Routes a click to WebActivity.onBackClick with the clicked view. The listener holds a single
 * activity reference set by the static create factory.
 */
package com.jy.recorder.activity;

import android.view.View;

final class WebDownloadClickListener implements View.OnClickListener {
  private final WebActivity activity;

  private WebDownloadClickListener(WebActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WebActivity activity) {
    return new WebDownloadClickListener(activity);
  }

  private static View.OnClickListener createInternal(WebActivity activity) {
    return new WebDownloadClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    // No state is kept between clicks, so each one makes an independent call.
    activity.onBackClick(v);
  }
}
