/*
 * Wraps MainActivity as a View.OnClickListener whose only action is calling onVipClick with the
 * clicked view. Because the constructor is private, create is the only way to build one.
 */
package com.jy.recorder.activity;

import android.view.View;

final class MainSimpleClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainSimpleClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainSimpleClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onVipClick(v);
  }
}
