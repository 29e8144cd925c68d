package com.jy.recorder.dialog;

import android.view.View;

/**
 * Click listener that passes the clicked view to UpgradeDialog.onDismissClicked. It keeps a strong
 * reference to the dialog for as long as the view holds it.
 */
final class DismissClickForwarder implements View.OnClickListener {
    private final UpgradeDialog owner;

    private DismissClickForwarder(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    public static View.OnClickListener create(UpgradeDialog upgradeDialog) {
        return new DismissClickForwarder(upgradeDialog);
    }

    private static View.OnClickListener createHelper(UpgradeDialog upgradeDialog) {
        return new DismissClickForwarder(upgradeDialog);
    }

    @Override
    public void onClick(View view) {
        this.owner.onDismissClicked(view);
    }
}
