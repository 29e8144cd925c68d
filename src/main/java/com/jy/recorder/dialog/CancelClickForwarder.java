/*
 * Click listener that keeps an UpgradeDialog and passes each click, with its view, to that
 * dialog's onCancel.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class CancelClickForwarder implements View.OnClickListener {
    private final UpgradeDialog owner;

    private CancelClickForwarder(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    /**
     * Returns a new forwarder on each call; the constructor is private.
     */
    public static View.OnClickListener create(UpgradeDialog upgradeDialog) {
        return new CancelClickForwarder(upgradeDialog);
    }

    private static View.OnClickListener createHelper(UpgradeDialog upgradeDialog) {
        return new CancelClickForwarder(upgradeDialog);
    }

    @Override
    public void onClick(View view) {
        this.owner.onCancel(view);
    }
}
