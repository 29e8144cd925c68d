/*
 * Runnable that calls VideoFragment.doDelete with two booleans captured at creation. They are
 * passed in constructor order, flag first and force second, so a delayed post uses the values from
 * when the runnable was built.
 */
package com.jy.recorder.fragment;

final class VideoForcedFlagRunnable implements Runnable {

   private final VideoFragment fragment;
   private final boolean flag;
   private final boolean force;

   private VideoForcedFlagRunnable(VideoFragment fragment, boolean flag, boolean force) {
      this.fragment = fragment;
      this.flag = flag;
      this.force = force;
   }

   public static Runnable create(VideoFragment fragment, boolean flag, boolean force) {
      return new VideoForcedFlagRunnable(fragment, flag, force);
   }

   @Override
   public void run() {
      this.fragment.doDelete(this.flag, this.force);
   }
}
