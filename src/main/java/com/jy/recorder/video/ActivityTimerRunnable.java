/*
 * Holds one DouYinActivity$1 and calls its onTick each time it runs, so the tick can be scheduled
 * or repeated as a Runnable.
 */
package com.jy.recorder.video;

// Runs the owner's tick step.
final class ActivityTimerRunnable implements Runnable {
    private final DouYinActivity$1 owner;

    private ActivityTimerRunnable(DouYinActivity$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(DouYinActivity$1 owner) {
        return new ActivityTimerRunnable(owner);
    }

    @Override
    public void run() {
        owner.onTick();
    }
}
