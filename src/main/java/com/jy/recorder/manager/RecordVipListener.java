package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Bottom button of the record dialog. It forwards to ExportPrivilege.onRecordVipClick with the
 * captured dialog and context.
 */
final class RecordVipListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    private RecordVipListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new RecordVipListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        ExportPrivilege.onRecordVipClick(dialog, context, v);
    }
}
