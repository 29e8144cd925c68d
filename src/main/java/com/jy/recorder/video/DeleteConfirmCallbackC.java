/*
 * Forwards a WifiTrafficDlg answer to DouYinActivity.startSelfAfterHint, along with an activity,
 * video list, position and boolean flag fixed at creation through create.
 */
package com.jy.recorder.video;

import android.support.v4.app.FragmentActivity;

import com.jy.recorder.dialog.WifiTrafficDlg;

import java.util.ArrayList;

// Passes the dialog's answer on to DouYinActivity together with the captured values.
final class DeleteConfirmCallbackC implements WifiTrafficDlg.WifiTrafficListener {
    private final FragmentActivity activity;
    private final ArrayList videoList;
    private final int position;
    /**
     * Set once in the constructor, this flag goes to startSelfAfterHint just ahead of the dialog's
     * own answer. Both are booleans, so swapping them would still compile.
     */
    private final boolean flag;

    private DeleteConfirmCallbackC(FragmentActivity activity, ArrayList videoList, int position, boolean flag) {
        this.activity = activity;
        this.videoList = videoList;
        this.position = position;
        this.flag = flag;
    }

    public static WifiTrafficDlg.WifiTrafficListener create(FragmentActivity activity, ArrayList videoList, int position, boolean flag) {
        return new DeleteConfirmCallbackC(activity, videoList, position, flag);
    }

    @Override
    public void onResult(boolean confirmed) {
        DouYinActivity.startSelfAfterHint(activity, videoList, position, flag, confirmed);
    }
}
