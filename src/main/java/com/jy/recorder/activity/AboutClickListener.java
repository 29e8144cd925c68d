/*
 * Wraps an AboutActivity in a click listener made by the static factory, so clicking any view it
 * is attached to closes that activity.
 */
package com.jy.recorder.activity;

import android.view.View;

/**
 * Finishes the AboutActivity held here on each click.
 */
final class AboutClickListener implements View.OnClickListener {
  private final AboutActivity activity;

  private AboutClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }

  public static View.OnClickListener create(AboutActivity activity) {
    return new AboutClickListener(activity);
  }
}
