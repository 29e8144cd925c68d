/*
 * Forwards a WifiTrafficDlg answer to DouYinActivity.startHotAfterHint, prefixed by the activity,
 * video list, position and int flag that create captured.
 */
package com.jy.recorder.video;

import android.support.v4.app.FragmentActivity;

import com.jy.recorder.dialog.WifiTrafficDlg;

import java.util.ArrayList;

// Passes the dialog's answer on to DouYinActivity together with the captured values.
final class DeleteConfirmCallbackE implements WifiTrafficDlg.WifiTrafficListener {
    private final FragmentActivity activity;
    private final ArrayList videoList;
    private final int position;
    private final int flag;

    private DeleteConfirmCallbackE(FragmentActivity activity, ArrayList videoList, int position, int flag) {
        this.activity = activity;
        this.videoList = videoList;
        this.position = position;
        this.flag = flag;
    }

    public static WifiTrafficDlg.WifiTrafficListener create(FragmentActivity activity, ArrayList videoList, int position, int flag) {
        return new DeleteConfirmCallbackE(activity, videoList, position, flag);
    }

    /**
     * Each call passes the same captured values and only confirmed differs between calls. What a
     * false answer leads to is decided inside startHotAfterHint.
     */
    @Override
    public void onResult(boolean confirmed) {
        DouYinActivity.startHotAfterHint(activity, videoList, position, flag, confirmed);
    }
}
