/*
 * Binds a wallpaper engine and a flag into a Runnable, so a later run calls the engine's
 * updatePlayback with the flag as it was captured at creation.
 */
package com.jy.recorder.wallpaper;

final class VolumeRunnable implements Runnable {

    private final VideoWallpaperService.VideoWallpaperEngine target;
    private final boolean localBoolean;

    private VolumeRunnable(VideoWallpaperService.VideoWallpaperEngine target, boolean localBoolean) {
            this.target = target;
            this.localBoolean = localBoolean;
    }

    @Override
    public void run() {
            this.target.updatePlayback(this.localBoolean);
    }

    /**
     * The flag is fixed here, and running the same instance again repeats the same call.
     */
    public static Runnable create(VideoWallpaperService.VideoWallpaperEngine target, boolean localBoolean) {
        return new VolumeRunnable(target, localBoolean);
    }
}
