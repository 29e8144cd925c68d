package com.jy.recorder.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The system's current wallpaper, for tests on SDK 35: Robolectric's own WallpaperManager shadow
 * names an SDK 36 class and cannot load there.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    static WallpaperInfo current;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return current;
    }

    @Implementation
    protected void clear() {
        current = null;
    }
}
