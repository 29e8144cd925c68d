package com.jy.recorder.video.publish;

import com.jy.recorder.dialog.WifiTrafficDlg;

/**
 * Dialog listener that passes the dialog's boolean result unchanged to saveRemindPreference on the
 * activity. True and false both reach saveRemindPreference.
 */
final class PublishDialogCallback implements WifiTrafficDlg.WifiTrafficListener {
  private final PublishActivity activity;

  private PublishDialogCallback(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean result) {
    activity.saveRemindPreference(result);
  }

  public static WifiTrafficDlg.WifiTrafficListener create(PublishActivity activity) {
    return new PublishDialogCallback(activity);
  }

  private static WifiTrafficDlg.WifiTrafficListener newInstance(PublishActivity activity) {
    return new PublishDialogCallback(activity);
  }
}
