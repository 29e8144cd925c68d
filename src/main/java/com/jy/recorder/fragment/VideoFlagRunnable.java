package com.jy.recorder.fragment;

/**
 * Both booleans are fixed at creation and passed in the order doDelete(single, delete) expects.
 */
final class VideoFlagRunnable implements Runnable {

   private final VideoFragment fragment;
   private final boolean flag;
   private final boolean force;

   private VideoFlagRunnable(VideoFragment fragment, boolean flag, boolean force) {
      this.fragment = fragment;
      this.flag = flag;
      this.force = force;
   }

   public static Runnable create(VideoFragment fragment, boolean flag, boolean force) {
      return new VideoFlagRunnable(fragment, flag, force);
   }

   @Override
   public void run() {
      this.fragment.doDelete(this.flag, this.force);
   }
}
