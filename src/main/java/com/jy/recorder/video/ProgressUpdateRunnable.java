/*
 * Captures a start time and an end time, and on each run passes that same pair to the static
 * LoadProgressDialog.updateProgress, so the update can be posted and applied later.
 */
package com.jy.recorder.video;

import com.jy.recorder.dialog.LoadProgressDialog;

// Pushes a progress pair to LoadProgressDialog.
final class ProgressUpdateRunnable implements Runnable {
    private final long startTime;
    private final long endTime;

    private ProgressUpdateRunnable(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static Runnable create(long startTime, long endTime) {
        return new ProgressUpdateRunnable(startTime, endTime);
    }

    @Override
    public void run() {
        LoadProgressDialog.updateProgress(startTime, endTime);
    }
}
