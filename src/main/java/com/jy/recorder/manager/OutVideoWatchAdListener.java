/*
 * Click listener for the watch-ad button of the export-privilege dialog. It keeps the dialog and
 * Context given to create and sends each click to ExportPrivilege.onOutVideoWatchAdClick, which
 * dismisses the dialog and posts the ad request.
 */
package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class OutVideoWatchAdListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final Context context;

    private OutVideoWatchAdListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new OutVideoWatchAdListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        ExportPrivilege.onOutVideoWatchAdClick(dialog, context, v);
    }
}
