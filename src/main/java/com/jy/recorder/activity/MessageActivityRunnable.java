/*
 * Packages MessageActivity.finishRefresh as a Runnable. Running it only calls that method on the
 * captured activity, and it keeps no state of its own.
 */
package com.jy.recorder.activity;

final class MessageActivityRunnable implements Runnable {
  private final MessageActivity activity;

  private MessageActivityRunnable(MessageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MessageActivity activity) {
    return new MessageActivityRunnable(activity);
  }

  @Override public void run() {
    activity.finishRefresh();
  }
}
