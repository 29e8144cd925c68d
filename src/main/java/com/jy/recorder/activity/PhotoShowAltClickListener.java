package com.jy.recorder.activity;

import android.view.View;

/**
 * Captures the same activity as PhotoShowClickListener, but clicks go to onBackClick instead of
 * onPhotoClick.
 */
final class PhotoShowAltClickListener implements android.view.View.OnClickListener {
  private final PhotoShowActivity activity;

  private PhotoShowAltClickListener(PhotoShowActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(PhotoShowActivity activity) {
    return new PhotoShowAltClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
