package com.jy.recorder.fragment;

/**
 * Wraps the updater so it can be posted; each run makes exactly one updateElapsed call.
 */
final class MainDelayedRunnable implements Runnable {

   private final MainFragment.ElapsedUpdater delegate;

   private MainDelayedRunnable(MainFragment.ElapsedUpdater delegate) {
      this.delegate = delegate;
   }

   public static Runnable create(MainFragment.ElapsedUpdater delegate) {
      return new MainDelayedRunnable(delegate);
   }

   @Override
   public void run() {
      this.delegate.updateElapsed();
   }
}
