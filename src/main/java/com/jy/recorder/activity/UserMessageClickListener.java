package com.jy.recorder.activity;

import android.view.View;

/**
 * Holds MyUserMessageActivity strongly and forwards clicks to its onBackClick, passing the clicked
 * view through.
 */
final class UserMessageClickListener implements android.view.View.OnClickListener {
  private final MyUserMessageActivity activity;

  private UserMessageClickListener(MyUserMessageActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MyUserMessageActivity activity) {
    return new UserMessageClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
