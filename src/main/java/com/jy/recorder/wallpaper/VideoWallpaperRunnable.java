/*
 * Wraps a RatioTipCallback as a Runnable so that updateRatioTip can be posted to a handler or view
 * and run later on that thread.
 */
package com.jy.recorder.wallpaper;

final class VideoWallpaperRunnable implements Runnable {

    private final VideoWallpaperActivity.RatioTipCallback activity;

    private VideoWallpaperRunnable(VideoWallpaperActivity.RatioTipCallback activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateRatioTip();
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static Runnable create(VideoWallpaperActivity.RatioTipCallback activity) {
        return new VideoWallpaperRunnable(activity);
    }
}
