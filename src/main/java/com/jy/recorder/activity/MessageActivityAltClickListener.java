package com.jy.recorder.activity;

import android.view.View;

final class MessageActivityAltClickListener implements android.view.View.OnClickListener {
  private final MessageActivity activity;

  private MessageActivityAltClickListener(MessageActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(MessageActivity activity) {
    return new MessageActivityAltClickListener(activity);
  }

  @Override public void onClick(View v) {
    // Routes to onClearClicked, not onBackClicked; swapping the two listeners changes which
    // handler a view triggers.
    activity.onClearClicked(v);
  }
}
