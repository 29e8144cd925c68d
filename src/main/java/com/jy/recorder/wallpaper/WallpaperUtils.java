/*
 * Sets up and controls a live video wallpaper backed by VideoWallpaperService. The video path and
 * volume flag are stored in a multiprocess shared preferences file named "wallpaper", and the
 * volume is read back from there. When the service is both the selected wallpaper and running,
 * changes travel to it as broadcasts. Otherwise the settings are saved first and the system live
 * wallpaper picker is opened for the service.
 */
package com.jy.recorder.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jy.recorder.wallpaper.multiprocesssp.MultiprocessSharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WallpaperUtils {

    /**
     * The calling activity gets this code back in onActivityResult after the live wallpaper picker
     * closes.
     */
    public static final int REQUEST_CODE_LIVE_WALLPAPER = 919;

    public static void applyVideoWallpaper(final Activity activity, final String filePath,
                                           final boolean volume) {
        // Null activity, empty path or a file that does not exist all return silently, with
        // nothing stored and no result reported.
        if (activity == null || TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }
        if (isLiveWallpaperRunning(activity)) {
            // The wallpaper service is already live: hand it the new video by broadcast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent("com.jy.recorder.video.request");
                    intent.putExtra("extra_file_path", filePath);
                    intent.putExtra("extra_volume", volume);
                    activity.sendBroadcast(intent);
                }
            }, 300);
        } else {

            // Saved before the picker opens, because the picker intent carries only the service
            // component, not the path or volume.
            saveWallpaperSettings(activity, filePath, volume);

            // This action plus the component extra asks the system to show its live wallpaper
            // preview for this service.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity, VideoWallpaperService.class));
            activity.startActivityForResult(intent, REQUEST_CODE_LIVE_WALLPAPER);
        }
    }

    /**
     * The flag is always stored; the broadcast is sent only when isLiveWallpaperRunning is true at
     * that moment.
     */
    public static void setWallpaperVolume(final Context context, final boolean volume) {
        SharedPreferences.Editor editor = MultiprocessSharedPreferences
                .getSharedPreferences(context, "wallpaper").edit();
        editor.putBoolean("extra_volume", volume);
        editor.apply();

        if (isLiveWallpaperRunning(context)) {
            Intent intent = new Intent("com.jy.recorder.video.set_wallpaper_volume");
            intent.putExtra("extra_volume", volume);
            context.sendBroadcast(intent);
        }
    }

    private static void saveWallpaperSettings(Context context, String filePath, boolean volume) {
        SharedPreferences.Editor editor = MultiprocessSharedPreferences
                .getSharedPreferences(context, "wallpaper").edit();
        editor.putString("extra_file_path", filePath);
        editor.putBoolean("extra_volume", volume);
        editor.apply();
    }

    /**
     * Returns false when no volume has been stored yet.
     */
    public static boolean getVolume(Context context) {
        return MultiprocessSharedPreferences.getSharedPreferences(context, "wallpaper")
                .getBoolean("extra_volume", false);
    }

    /**
     * Sends the broadcast only when the stored volume is true; with false nothing is sent.
     */
    public static void notifyTemporaryVolume(Context context) {
        if (getVolume(context)) {
            Intent intent = new Intent("com.jy.recorder.video.set_wallpaper_temporary_volume");
            context.sendBroadcast(intent);
        }
    }

    /**
     * getWallpaperInfo returns null for a static image wallpaper, so this is true only when the
     * current live wallpaper's service class is VideoWallpaperService.
     */
    private static boolean isWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        return wallpaperInfo != null && TextUtils.equals(VideoWallpaperService.class.getName(),
                wallpaperInfo.getServiceName());
    }

    private static boolean isServiceRunning(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are scanned, and a match is by class name alone, not by
        // package.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
        if (services == null || services.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (TextUtils.equals(VideoWallpaperService.class.getName(), info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both checks must pass: for example, the service chosen as wallpaper but not found among
     * running services gives false.
     */
    public static boolean isLiveWallpaperRunning(Context context) {
        return isWallpaperActive(context) && isServiceRunning(context);
    }

    public static void clearWallpaper(Activity activity) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        try {
            // Resets the system wallpaper to its default; an IOException is only printed, so the
            // caller gets no sign of failure.
            wallpaperManager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
