/*
 * Binds a PublishActivity$10 instance to one TextView as a Runnable. Each run calls showCountdown
 * with that same view, so one instance can be run more than once without being rebuilt.
 */
package com.jy.recorder.video.publish;

import android.widget.TextView;

final class PublishTextViewRefresher implements Runnable {
  private final PublishActivity$10 owner;

  private final TextView view;

  private PublishTextViewRefresher(PublishActivity$10 owner, TextView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run() {
    owner.showCountdown(view);
  }

  /**
   * This is the only non-private way to get an instance, because the constructor is private.
   */
  public static Runnable create(PublishActivity$10 owner, TextView view) {
    return new PublishTextViewRefresher(owner, view);
  }

  private static Runnable newInstance(PublishActivity$10 owner, TextView view) {
    return new PublishTextViewRefresher(owner, view);
  }
}
