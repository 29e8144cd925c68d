package com.jy.recorder.fragment;

/**
 * Wraps MainFragment$2 so it can be posted; each run makes exactly one updateElapsed call.
 */
final class MainDelayedRunnable implements Runnable {

   private final MainFragment$2 delegate;

   private MainDelayedRunnable(MainFragment$2 delegate) {
      this.delegate = delegate;
   }

   public static Runnable create(MainFragment$2 delegate) {
      return new MainDelayedRunnable(delegate);
   }

   @Override
   public void run() {
      this.delegate.updateElapsed();
   }
}
