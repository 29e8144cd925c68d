/*
 * Captures a PublishActivity$12 instance and a string at creation; each run passes that same
 * string to onUploadUrlReady, so later reassignment of the caller's variable does not reach it.
 */
package com.jy.recorder.video.publish;

final class PublishTextRunnable implements Runnable {
  private final PublishActivity$12 owner;

  private final String text;

  private PublishTextRunnable(PublishActivity$12 owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void run() {
    owner.onUploadUrlReady(text);
  }

  public static Runnable create(PublishActivity$12 owner, String text) {
    return new PublishTextRunnable(owner, text);
  }

  private static Runnable newInstance(PublishActivity$12 owner, String text) {
    return new PublishTextRunnable(owner, text);
  }
}
