/*
 * Forwards each click on the progress dialog's ensure button to that ProgressDialog2's
 * onEnsureClicked, which starts the progress display and calls its listener.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class EnsureClickListener implements View.OnClickListener {
    private final ProgressDialog2 dialog;

    private EnsureClickListener(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener newInstance(ProgressDialog2 dialog) {
        return new EnsureClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.onEnsureClicked(view);
    }
}
