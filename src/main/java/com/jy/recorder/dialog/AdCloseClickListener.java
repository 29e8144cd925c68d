/*
 * Forwards each click on the ad dialog's close view to AdDialog.onCloseClick, which only passes it
 * on to the dialog's AdListener.onAdClose.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class AdCloseClickListener implements View.OnClickListener {
    private final AdDialog dialog;

    private AdCloseClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener newInstance(AdDialog dialog) {
        return new AdCloseClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseClick(v);
    }
}
