/*
 * Runnable that calls cancelSelection on its VideoFragment when run, so that call can be posted or
 * delayed on a handler.
 */
package com.jy.recorder.fragment;

final class VideoRefreshRunnable implements Runnable {

   private final VideoFragment fragment;

   private VideoRefreshRunnable(VideoFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(VideoFragment fragment) {
      return new VideoRefreshRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.cancelSelection();
   }
}
