package com.jy.recorder.utils;

import android.content.Context;

import com.jy.recorder.task.CleanupTask;

import java.io.File;

/**
 * The app's caches: its cache folders and the temp, thumbnail, frame and cover folders.
 */
public class CacheUtils {

    /** Makes the cache folders. */
    public static void init(Context context) {
        for (File dir : dirs(context)) {
            if (dir != null) dir.mkdirs();
        }
    }

    /** Bytes held in the cache folders. */
    public static long getCacheSize(Context context) {
        long size = 0;
        for (File dir : dirs(context)) {
            size += sizeOf(dir);
        }
        return size;
    }

    /** Empties each cache folder in the background, keeping the folders. */
    public static void clear(Context context) {
        for (File dir : dirs(context)) {
            if (dir != null) new CleanupTask(context, dir.getPath()).execute();
        }
    }

    private static File[] dirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), new File(FileUtils2.TEMP_DIR),
                new File(FileUtils2.THUMBNAIL_DIR), new File(FileUtils2.getFrameCacheDir()), new File(FileUtils2.getCoverCacheDir())};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }
}
