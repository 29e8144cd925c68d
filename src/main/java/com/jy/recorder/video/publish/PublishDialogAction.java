/*
 * Adapts LoadProgressDialog's completion callback so that when the progress dialog reports it is
 * done, the activity's uploadVideo runs.
 */
package com.jy.recorder.video.publish;

import com.jy.recorder.dialog.LoadProgressDialog;

final class PublishDialogAction implements LoadProgressDialog.ProgressDialogListener {
  private final PublishActivity activity;

  private PublishDialogAction(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressDone() {
    activity.uploadVideo();
  }

  /**
   * This is the only non-private way to get an instance, because the constructor is private.
   */
  public static LoadProgressDialog.ProgressDialogListener create(PublishActivity activity) {
    return new PublishDialogAction(activity);
  }

  private static LoadProgressDialog.ProgressDialogListener newInstance(PublishActivity activity) {
    return new PublishDialogAction(activity);
  }
}
