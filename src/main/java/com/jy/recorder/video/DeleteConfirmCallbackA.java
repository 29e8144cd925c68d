/*
 * Listens for the answer of a WifiTrafficDlg and forwards it to DouYinActivity.startAfterHint,
 * together with six values fixed at creation. The constructor is private, so the static create
 * method is the only way to build one.
 */
package com.jy.recorder.video;

import android.support.v4.app.FragmentActivity;

import com.jy.recorder.dialog.WifiTrafficDlg;

import java.util.ArrayList;

// Passes the dialog's answer on to DouYinActivity together with the captured values.
final class DeleteConfirmCallbackA implements WifiTrafficDlg.WifiTrafficListener {
    /**
     * All six fields are final and set once through create, so every onResult call passes the same
     * activity, list, position, page size, keyword and page flag, with only the boolean changing.
     */
    private final FragmentActivity activity;
    private final ArrayList videoList;
    private final int position;
    private final int pageSize;
    private final String keyword;
    private final int pageFlag;

    private DeleteConfirmCallbackA(FragmentActivity activity, ArrayList videoList, int position,
                                    int pageSize, String keyword, int pageFlag) {
        this.activity = activity;
        this.videoList = videoList;
        this.position = position;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.pageFlag = pageFlag;
    }

    public static WifiTrafficDlg.WifiTrafficListener create(FragmentActivity activity, ArrayList videoList,
                                              int position, int pageSize, String keyword, int pageFlag) {
        return new DeleteConfirmCallbackA(activity, videoList, position, pageSize, keyword, pageFlag);
    }

    @Override
    public void onResult(boolean confirmed) {
        DouYinActivity.startAfterHint(activity, videoList, position, pageSize, keyword, pageFlag, confirmed);
    }
}
