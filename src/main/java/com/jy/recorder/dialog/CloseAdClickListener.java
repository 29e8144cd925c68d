/*
 * Forwards a tap on the close view to the given FinishAdDialog's onClose, which reports that
 * dialog to its FinishAdListener.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class CloseAdClickListener implements View.OnClickListener {

    private final FinishAdDialog dialog;

    private CloseAdClickListener(FinishAdDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FinishAdDialog dialog) {
        return new CloseAdClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onClose(v);
    }
}
