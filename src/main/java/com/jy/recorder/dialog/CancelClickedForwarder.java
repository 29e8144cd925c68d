/*
 * Click listener that keeps an UpgradeDialog and passes each click, with its view, to that
 * dialog's onCancelClicked.
 */
package com.jy.recorder.dialog;

import android.view.View;

final class CancelClickedForwarder implements View.OnClickListener {
    private final UpgradeDialog owner;

    private CancelClickedForwarder(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    /**
     * Returns a new forwarder on each call; the constructor is private.
     */
    public static View.OnClickListener create(UpgradeDialog upgradeDialog) {
        return new CancelClickedForwarder(upgradeDialog);
    }

    private static View.OnClickListener createHelper(UpgradeDialog upgradeDialog) {
        return new CancelClickedForwarder(upgradeDialog);
    }

    @Override
    public void onClick(View view) {
        this.owner.onCancelClicked(view);
    }
}
