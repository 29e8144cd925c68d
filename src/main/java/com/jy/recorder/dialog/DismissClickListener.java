/*
 * A single shared instance holds no state, and any tap calls the static
 * LoadProgressDialog.onCancelClicked, which closes the current progress dialog if it is showing.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        LoadProgressDialog.onCancelClicked(v);
    }
}
