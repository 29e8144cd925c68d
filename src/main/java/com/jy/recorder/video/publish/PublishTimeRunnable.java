package com.jy.recorder.video.publish;

import com.jy.recorder.dialog.LoadProgressDialog;

/**
 * Carries two longs that are fixed at creation. run() passes them in the same order to the static
 * LoadProgressDialog.updateProgress.
 */
final class PublishTimeRunnable implements Runnable {
  private final long first;

  private final long second;

  private PublishTimeRunnable(long first, long second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void run() {
    LoadProgressDialog.updateProgress(first, second);
  }

  public static Runnable create(long first, long second) {
    return new PublishTimeRunnable(first, second);
  }

  private static Runnable newInstance(long first, long second) {
    return new PublishTimeRunnable(first, second);
  }
}
