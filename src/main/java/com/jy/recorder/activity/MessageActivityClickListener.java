package com.jy.recorder.activity;

import android.view.View;

/**
 * The handler is static, so the activity captured here is passed to it explicitly on every click.
 */
final class MessageActivityClickListener implements android.view.View.OnClickListener {
  private final MessageActivity activity;

  private MessageActivityClickListener(MessageActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MessageActivity activity) {
    return new MessageActivityClickListener(activity);
  }

  @Override public void onClick(View v) {
    MessageActivity.handleMessageClick(activity, v);
  }
}
