package com.jy.recorder.activity;

import android.view.View;

/**
 * Forwards each click, with its view, to AboutActivity.access$3300 for the activity held here.
 */
final class AboutClickListener implements View.OnClickListener {
  private final AboutActivity activity;

  private AboutClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AboutActivity.access$3300(activity, view);
  }

  public static View.OnClickListener create(AboutActivity activity) {
    return new AboutClickListener(activity);
  }
}
