/*
 * Postable wrapper whose run calls VideoFragment.cancelSelection, the same call
 * VideoRefreshRunnable makes. It holds only the fragment reference.
 */
package com.jy.recorder.fragment;

final class VideoReloadRunnable implements Runnable {

   private final VideoFragment fragment;

   private VideoReloadRunnable(VideoFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(VideoFragment fragment) {
      return new VideoReloadRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.cancelSelection();
   }
}
