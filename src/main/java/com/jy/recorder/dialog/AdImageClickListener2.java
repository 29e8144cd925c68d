/*
 * Forwards a tap on the ad image to the given FinishAdDialog's onAdClick, which passes that dialog
 * on to its FinishAdListener.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class AdImageClickListener2 implements View.OnClickListener {

    private final FinishAdDialog dialog;

    private AdImageClickListener2(FinishAdDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FinishAdDialog dialog) {
        return new AdImageClickListener2(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick(v);
    }
}
