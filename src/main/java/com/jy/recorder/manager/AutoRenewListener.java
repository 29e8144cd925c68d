/*
 * Click listener that forwards to DialogUtils.onAutoRenewClick with the dialog and context
 * captured at creation; since the constructor is private, create is the only way to build it from
 * outside the class.
 */
package com.jy.recorder.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class AutoRenewListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;

    private AutoRenewListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(Dialog dialog, Context context) {
        return new AutoRenewListener(dialog, context);
    }

    @Override
    public void onClick(View view) {
        DialogUtils.onAutoRenewClick(this.dialog, this.context, view);
    }
}
