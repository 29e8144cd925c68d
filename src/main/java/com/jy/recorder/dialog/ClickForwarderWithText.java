/*
 * Click listener that captures a DownloadProgressListener and a string when created. On click it
 * hands both, with the clicked view, to the static DownloadProgressListener.handleTextClick.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class ClickForwarderWithText implements View.OnClickListener {
    private final DownloadProgressListener owner;
    /**
     * Fixed per instance, so each text to be sent needs its own forwarder.
     */
    private final String text;

    private ClickForwarderWithText(DownloadProgressListener downloadProgressListener, String text) {
        this.owner = downloadProgressListener;
        this.text = text;
    }

    public static View.OnClickListener create(DownloadProgressListener downloadProgressListener, String text) {
        return new ClickForwarderWithText(downloadProgressListener, text);
    }

    private static View.OnClickListener createHelper(DownloadProgressListener downloadProgressListener, String text) {
        return new ClickForwarderWithText(downloadProgressListener, text);
    }

    @Override
    public void onClick(View view) {
        DownloadProgressListener.handleTextClick(this.owner, this.text, view);
    }
}
