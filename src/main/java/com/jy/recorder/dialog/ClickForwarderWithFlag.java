/*
 * Click listener that captures a DownloadProgressListener and a boolean when created. On click it
 * hands both, with the clicked view, to the static DownloadProgressListener.handleFlagClick.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class ClickForwarderWithFlag implements View.OnClickListener {
    private final DownloadProgressListener owner;
    /**
     * Fixed per instance, so each boolean value to be sent needs its own forwarder.
     */
    private final boolean flag;

    private ClickForwarderWithFlag(DownloadProgressListener downloadProgressListener, boolean flag) {
        this.owner = downloadProgressListener;
        this.flag = flag;
    }

    public static View.OnClickListener create(DownloadProgressListener downloadProgressListener, boolean flag) {
        return new ClickForwarderWithFlag(downloadProgressListener, flag);
    }

    private static View.OnClickListener createHelper(DownloadProgressListener downloadProgressListener, boolean flag) {
        return new ClickForwarderWithFlag(downloadProgressListener, flag);
    }

    @Override
    public void onClick(View view) {
        DownloadProgressListener.handleFlagClick(this.owner, this.flag, view);
    }
}
