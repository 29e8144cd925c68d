/*
 * Captures a DouYinActivity$10$1 and a BaseQuickAdapter together, so a later run can call the
 * static DouYinActivity$10$1.access$3300 with both. Every run uses the same pair.
 */
package com.jy.recorder.video;

import com.chad.library.adapter.base.BaseQuickAdapter;

// Passes the adapter back to its owner for updating.
final class AdapterRefreshRunnable implements Runnable {
    private final DouYinActivity$10$1 owner;
    private final BaseQuickAdapter adapter;

    private AdapterRefreshRunnable(DouYinActivity$10$1 owner, BaseQuickAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public static Runnable create(DouYinActivity$10$1 owner, BaseQuickAdapter adapter) {
        return new AdapterRefreshRunnable(owner, adapter);
    }

    @Override
    public void run() {
        DouYinActivity$10$1.access$3300(owner, adapter);
    }
}
