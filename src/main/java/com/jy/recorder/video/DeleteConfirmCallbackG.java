/*
 * Forwards a WifiTrafficDlg answer to DouYinActivity.startRecommendAfterHint, adding the activity,
 * video list and position captured when create was called. The private constructor leaves create
 * as the only way in.
 */
package com.jy.recorder.video;

import android.support.v4.app.FragmentActivity;

import com.jy.recorder.dialog.WifiTrafficDlg;

import java.util.ArrayList;

// Passes the dialog's answer on to DouYinActivity together with the captured values.
final class DeleteConfirmCallbackG implements WifiTrafficDlg.WifiTrafficListener {
    private final FragmentActivity activity;
    private final ArrayList videoList;
    private final int position;

    private DeleteConfirmCallbackG(FragmentActivity activity, ArrayList videoList, int position) {
        this.activity = activity;
        this.videoList = videoList;
        this.position = position;
    }

    public static WifiTrafficDlg.WifiTrafficListener create(FragmentActivity activity, ArrayList videoList, int position) {
        return new DeleteConfirmCallbackG(activity, videoList, position);
    }

    /**
     * The dialog's boolean goes last, after the three captured values, in the order
     * startRecommendAfterHint takes them.
     */
    @Override
    public void onResult(boolean confirmed) {
        DouYinActivity.startRecommendAfterHint(activity, videoList, position, confirmed);
    }
}
