/*
 * Click listener for the close button of the export-privilege dialog. It keeps the dialog and
 * Context given to create and sends each click to ExportPrivilege.onOutVideoCloseClick, which
 * dismisses the dialog and logs the close event.
 */
package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class OutVideoCloseListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    private OutVideoCloseListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new OutVideoCloseListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        ExportPrivilege.onOutVideoCloseClick(dialog, context, v);
    }
}
