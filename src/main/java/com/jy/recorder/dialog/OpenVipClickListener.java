package com.jy.recorder.dialog;

import android.view.View;

/**
 * Sends taps on the VIP button to the dialog, which reports them to its listener.
 */
final class OpenVipClickListener implements View.OnClickListener {

    private final FinishAdDialog dialog;

    private OpenVipClickListener(FinishAdDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FinishAdDialog dialog) {
        return new OpenVipClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onOpenVip(v);
    }
}
