/*
 * Adapts MessageActivity to View.OnClickListener. The sibling MessageActivityAltClickListener
 * wraps the same activity but targets onClearClicked, so the two are not interchangeable.
 */
package com.jy.recorder.activity;

import android.view.View;

/**
 * Calls onBackClicked on the activity captured here on every click.
 */
final class MessageActivityClickListener implements android.view.View.OnClickListener {
  private final MessageActivity activity;

  private MessageActivityClickListener(MessageActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build one, since the constructor is private.
   */
  public static android.view.View.OnClickListener create(MessageActivity activity) {
    return new MessageActivityClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClicked(v);
  }
}
