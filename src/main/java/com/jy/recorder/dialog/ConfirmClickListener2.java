/*
 * Forwards a tap on the confirm button to the given LoadProgressDialog's onConfirmClicked, which
 * reveals the progress area and notifies that dialog's listener.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {

    private final LoadProgressDialog dialog;

    private ConfirmClickListener2(LoadProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener of(LoadProgressDialog dialog) {
        return new ConfirmClickListener2(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onConfirmClicked(v);
    }
}
