/*
 * Forwards each click on the view it is attached to into the activity's onTipKnownClick handler,
 * passing the clicked view through unchanged.
 */
package com.jy.recorder.wallpaper;

import android.view.View;

final class VideoWallpaperSecondClickListener implements View.OnClickListener {

    private final VideoWallpaperActivity activity;

    private VideoWallpaperSecondClickListener(VideoWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTipKnownClick(view);
    }

    /**
     * The constructor is private, so this factory is the only way to build one; the listener keeps
     * a reference to the activity while attached.
     */
    public static View.OnClickListener create(VideoWallpaperActivity activity) {
        return new VideoWallpaperSecondClickListener(activity);
    }
}
