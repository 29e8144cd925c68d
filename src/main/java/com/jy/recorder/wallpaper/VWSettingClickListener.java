/*
 * Forwards each click on the view it is attached to into the settings activity's
 * onCloseWallpaperClick handler, passing the clicked view through unchanged.
 */
package com.jy.recorder.wallpaper;

import android.view.View;

final class VWSettingClickListener implements View.OnClickListener {

    private final VWSettingActivity activity;

    private VWSettingClickListener(VWSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCloseWallpaperClick(view);
    }

    /**
     * The constructor is private, so this factory is the only way to build one; the listener holds
     * the activity for as long as a view keeps it.
     */
    public static View.OnClickListener create(VWSettingActivity activity) {
        return new VWSettingClickListener(activity);
    }
}
