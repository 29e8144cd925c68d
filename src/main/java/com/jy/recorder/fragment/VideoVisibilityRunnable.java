package com.jy.recorder.fragment;

/**
 * The value is captured at creation, so a delayed post passes onDeleteFinished the single flag
 * of that moment.
 */
final class VideoVisibilityRunnable implements Runnable {

   private final VideoFragment fragment;
   private final boolean visible;

   private VideoVisibilityRunnable(VideoFragment fragment, boolean visible) {
      this.fragment = fragment;
      this.visible = visible;
   }

   public static Runnable create(VideoFragment fragment, boolean visible) {
      return new VideoVisibilityRunnable(fragment, visible);
   }

   @Override
   public void run() {
      this.fragment.onDeleteFinished(this.visible);
   }
}
