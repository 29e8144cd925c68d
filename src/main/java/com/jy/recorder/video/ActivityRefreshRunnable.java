/*
 * Wraps one DouYinActivity so its showLoadError step can be handed over as a Runnable and run
 * later, each run calling it once on that activity.
 */
package com.jy.recorder.video;

// Runs DouYinActivity's showLoadError step.
final class ActivityRefreshRunnable implements Runnable {
    private final DouYinActivity activity;

    private ActivityRefreshRunnable(DouYinActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DouYinActivity activity) {
        return new ActivityRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.showLoadError();
    }
}
