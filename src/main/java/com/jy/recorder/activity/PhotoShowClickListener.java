package com.jy.recorder.activity;

import android.view.View;

final class PhotoShowClickListener implements android.view.View.OnClickListener {
  private final PhotoShowActivity activity;

  private PhotoShowClickListener(PhotoShowActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(PhotoShowActivity activity) {
    return new PhotoShowClickListener(activity);
  }

  @Override public void onClick(View v) {
    // Forwards to onPhotoClick. PhotoShowAltClickListener routes to a different handler, so
    // keep each one on its intended view.
    activity.onPhotoClick(v);
  }
}
