/*
 * Forwards each click on the ad dialog's image view to AdDialog.onAdClick, which passes it on to
 * the dialog's AdListener.onAdClick.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class AdImageClickListener implements View.OnClickListener {
    private final AdDialog dialog;

    private AdImageClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick(v);
    }

    public static View.OnClickListener newInstance(AdDialog dialog) {
        return new AdImageClickListener(dialog);
    }
}
