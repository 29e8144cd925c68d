package com.jy.recorder.video.publish;

import com.jy.recorder.dialog.WifiTrafficDlg;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog listener that passes the dialog's boolean result unchanged to showRecord on the activity.
 * True and false both reach showRecord.
 */
final class PublishDialogCallback implements WifiTrafficDlg.WifiTrafficListener {
  private final PublishActivity activity;

  private PublishDialogCallback(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onResult(boolean result) {
    activity.showRecord(result);
  }

  public static WifiTrafficDlg.WifiTrafficListener create(PublishActivity activity) {
    return new PublishDialogCallback(activity);
  }

  private static WifiTrafficDlg.WifiTrafficListener newInstance(PublishActivity activity) {
    return new PublishDialogCallback(activity);
  }
}
