/*
 * Runnable that calls MyFragment.refreshLocalCounts when run, so the refresh can be posted to a
 * handler or executor.
 */
package com.jy.recorder.fragment;

final class MyRefreshRunnable implements Runnable {

   private final MyFragment fragment;

   private MyRefreshRunnable(MyFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(MyFragment fragment) {
      return new MyRefreshRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.refreshLocalCounts();
   }
}
