/*
 * Click listener for the membership button of the export-privilege dialog. It keeps the dialog and
 * Context given to create and sends each click to ExportPrivilege.onOutVideoVipClick, which
 * dismisses the dialog and opens the VIP screen.
 */
package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class OutVideoVipListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    private OutVideoVipListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new OutVideoVipListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        ExportPrivilege.onOutVideoVipClick(dialog, context, v);
    }
}
