/*
 * Click listener for the close button of the record-privilege dialog. It keeps the dialog and
 * Context given to create and sends each click to ExportPrivilege.onRecordCloseClick, which
 * dismisses the dialog and logs the close event.
 */
package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class RecordCloseListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    private RecordCloseListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new RecordCloseListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        ExportPrivilege.onRecordCloseClick(dialog, context, v);
    }
}
