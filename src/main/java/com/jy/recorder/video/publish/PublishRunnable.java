/*
 * Wraps a PublishActivity$12 instance as a Runnable whose run calls its onUploadAborted, so that
 * call can be passed to any API that takes a Runnable.
 */
package com.jy.recorder.video.publish;

final class PublishRunnable implements Runnable {
  private final PublishActivity$12 owner;

  private PublishRunnable(PublishActivity$12 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.onUploadAborted();
  }

  public static Runnable create(PublishActivity$12 owner) {
    return new PublishRunnable(owner);
  }

  private static Runnable newInstance(PublishActivity$12 owner) {
    return new PublishRunnable(owner);
  }
}
