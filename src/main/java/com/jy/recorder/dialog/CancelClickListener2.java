/*
 * Stateless shared click listener for the progress dialog's cancel button; its single instance
 * routes every click to ProgressDialog2.handleCancel.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    private static final CancelClickListener2 INSTANCE = new CancelClickListener2();

    private CancelClickListener2() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog2.handleCancel(view);
    }
}
