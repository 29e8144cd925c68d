/*
 * Forwards a WifiTrafficDlg answer to DouYinActivity.startSingleUserAfterHint, with six values
 * captured by create: activity, video list, position, page size, page index and keyword. The
 * dialog's answer is appended last.
 */
package com.jy.recorder.video;

import android.support.v4.app.FragmentActivity;

import com.jy.recorder.dialog.WifiTrafficDlg;

import java.util.ArrayList;

// Passes the dialog's answer on to DouYinActivity together with the captured values.
final class DeleteConfirmCallbackD implements WifiTrafficDlg.WifiTrafficListener {
    private final FragmentActivity activity;
    private final ArrayList videoList;
    private final int position;
    /**
     * pageSize and pageIndex are adjacent ints in the constructor, in create and in the call
     * below, so a swapped pair compiles without complaint. Keep the same order in all three
     * places.
     */
    private final int pageSize;
    private final int pageIndex;
    private final String keyword;

    private DeleteConfirmCallbackD(FragmentActivity activity, ArrayList videoList, int position,
                                    int pageSize, int pageIndex, String keyword) {
        this.activity = activity;
        this.videoList = videoList;
        this.position = position;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    public static WifiTrafficDlg.WifiTrafficListener create(FragmentActivity activity, ArrayList videoList,
                                              int position, int pageSize, int pageIndex, String keyword) {
        return new DeleteConfirmCallbackD(activity, videoList, position, pageSize, pageIndex, keyword);
    }

    @Override
    public void onResult(boolean confirmed) {
        DouYinActivity.startSingleUserAfterHint(activity, videoList, position, pageSize, pageIndex, keyword, confirmed);
    }
}
