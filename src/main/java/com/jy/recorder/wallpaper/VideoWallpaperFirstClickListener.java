/*
 * Forwards each click on the view it is attached to into the activity's onVideoClick handler,
 * passing the clicked view through unchanged.
 */
package com.jy.recorder.wallpaper;

import android.view.View;

final class VideoWallpaperFirstClickListener implements View.OnClickListener {

    private final VideoWallpaperActivity activity;

    private VideoWallpaperFirstClickListener(VideoWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onVideoClick(view);
    }

    /**
     * The constructor is private, so this factory is the only way to build one; the listener keeps
     * a reference to the activity while attached.
     */
    public static View.OnClickListener create(VideoWallpaperActivity activity) {
        return new VideoWallpaperFirstClickListener(activity);
    }
}
