package com.jy.recorder.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jy.recorder.bean.Music;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's folders (each path ends in "/") and file helpers.
 */
public class FileUtils2 {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recorder/";
    public static final String TEMP_DIR = dir(ROOT_DIR + "temp/");
    public static final String THUMBNAIL_DIR = dir(ROOT_DIR + "thumbnail/");

    /** Makes the folder if it is missing and returns its path. */
    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static String getRecordDir() {
        return dir(ROOT_DIR + "record/");
    }

    public static String getScreenDir() {
        return dir(ROOT_DIR + "screen/");
    }

    public static String getLogDir() {
        return dir(ROOT_DIR + "log/");
    }

    public static String getUpdateDir() {
        return dir(ROOT_DIR + "update/");
    }

    public static String getTempDir() {
        return dir(TEMP_DIR);
    }

    public static String getFrameCacheDir() {
        return dir(ROOT_DIR + "frames/");
    }

    public static String getCoverCacheDir() {
        return dir(ROOT_DIR + "cover/");
    }

    public static boolean copyFile(File src, File dst) {
        if (src.getAbsoluteFile().equals(dst.getAbsoluteFile())) return src.exists(); // a copy onto itself would empty it
        dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * ffmpeg command lines are split at spaces, so a path holding one is copied into the temp
     * folder under its name without spaces; that copy's path is returned, or the path itself.
     */
    public static String copyToTempWithoutSpaces(String path) {
        if (path == null || !path.contains(" ")) {
            return path;
        }
        File dst = new File(getTempDir(), new File(path).getName().replace(" ", ""));
        return copyFile(new File(path), dst) ? dst.getAbsolutePath() : path;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Writes an ffmpeg concat list ("file '<path>'" lines) to dir/name. */
    public static void writeConcatList(List<String> paths, String dir, String name) {
        try (Writer w = new FileWriter(new File(dir(dir), name))) {
            for (String p : paths) {
                w.write("file '" + p.replace("'", "'\\''") + "'\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The audio files the media store knows, newest first. */
    public static List<Music> getLocalMusicList(Context context) {
        List<Music> list = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                list.add(new Music(c.getString(0), c.getString(1), c.getLong(2)));
            }
        }
        return list;
    }

    /** The file path behind a file or media store uri; null when there is none. */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
