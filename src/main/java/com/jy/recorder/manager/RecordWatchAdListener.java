package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Top button of the record dialog. It forwards to ExportPrivilege.onRecordWatchAdClick with the
 * captured dialog and context.
 */
final class RecordWatchAdListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    private RecordWatchAdListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new RecordWatchAdListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        ExportPrivilege.onRecordWatchAdClick(dialog, context, v);
    }
}
