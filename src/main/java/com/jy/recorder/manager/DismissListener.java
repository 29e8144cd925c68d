/*
 * Click listener that closes the dialog captured at creation by forwarding to
 * DialogUtils.onDismissClick; create is the only way to build it from outside the class.
 */
package com.jy.recorder.manager;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
    private final Dialog dialog;

    private DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DismissListener(dialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils.onDismissClick(this.dialog, view);
    }
}
