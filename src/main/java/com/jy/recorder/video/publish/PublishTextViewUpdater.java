/*
 * Binds a PublishActivity$10 instance to one TextView as a Runnable. Each run calls showReadDone
 * with that fixed view, whenever and wherever the Runnable is executed.
 */
package com.jy.recorder.video.publish;

import android.widget.TextView;

final class PublishTextViewUpdater implements Runnable {
  private final PublishActivity$10 owner;

  private final TextView view;

  private PublishTextViewUpdater(PublishActivity$10 owner, TextView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run() {
    owner.showReadDone(view);
  }

  /**
   * This is the only non-private way to get an instance, because the constructor is private.
   */
  public static Runnable create(PublishActivity$10 owner, TextView view) {
    return new PublishTextViewUpdater(owner, view);
  }

  private static Runnable newInstance(PublishActivity$10 owner, TextView view) {
    return new PublishTextViewUpdater(owner, view);
  }
}
