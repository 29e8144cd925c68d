/*
 * Adapts MessageContentActivity to View.OnClickListener. The private constructor leaves create as
 * the only way to build one, and create returns it typed as the interface.
 */
package com.jy.recorder.activity;

import android.view.View;

final class MessageContentClickListener implements android.view.View.OnClickListener {
  private final MessageContentActivity activity;

  private MessageContentClickListener(MessageContentActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MessageContentActivity activity) {
    return new MessageContentClickListener(activity);
  }

  /**
   * Calls onBackClicked on the captured activity; this listener stores nothing else.
   */
  @Override public void onClick(View v) {
    activity.onBackClicked(v);
  }
}
