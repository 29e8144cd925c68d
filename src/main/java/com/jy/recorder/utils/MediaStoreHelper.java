/*
 * Registers image and video files with the Android MediaStore, and later deletes or renames those
 * rows. Every insert first checks that the file exists and turns a non-positive time into the
 * current time. It then builds the shared columns in buildValues, adds the type-specific ones and
 * inserts into the external images or videos table. Only the video insert then sends a scan
 * broadcast. deleteWorks and renameWork find rows by their _data path, using the images table for
 * type 1 and the videos table for any other type. All methods are static and share no state.
 */
package com.jy.recorder.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jy.recorder.bean.MyWork;
import com.jy.recorder.bean.RecordFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {
    /**
     * Delegates to broadcastScanFile, so a path whose file does not exist sends nothing.
     */
    public static void scanFile(Context context, String path){
        broadcastScanFile(context, path);
    }

    /**
     * Width and height of 0 make insertVideo leave those columns out.
     */
    public static void insertVideoWithDuration(Context context, String path, long longTime, long duration)
    {
        insertVideo(context, path, longTime, 0, 0, duration);
    }

    public static void insertImage(Context context, String path, long longTime){
        insertImageWithSize(context, path, longTime, 0, 0);
    }

    /**
     * Asks the media scanner to scan this one file URI, but only when FileUtils2 reports that the
     * file exists.
     */
    public static void broadcastScanFile(Context context, String path) {
        if(!FileUtils2.fileExists(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Holds the columns common to images and videos: the file name as both title and display name,
     * the absolute path, and the file length at the moment of the call.
     */
    private static ContentValues buildValues(String path, long longTime) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        // Non-positive times become the current time in milliseconds; the value, converted to
        // seconds, fills both date columns.
        long time = resolveTimestamp(longTime) / 1000;
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    public static void insertImageWithSize(Context context, String path, long longTime, int width, int height) {

        if(!FileUtils2.fileExists(path)) {
            return;
        }
        // Resolved once here and passed on, so DATE_TAKEN (milliseconds) and the date columns
        // (seconds, set in buildValues) describe the same instant: 1500000 gives DATE_TAKEN
        // 1500000 and DATE_ADDED 1500, with no second clock read.
        long time = resolveTimestamp(longTime);

        ContentValues values = buildValues(path, time);

        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);

        // Dimensions are stored only above API level 16 and only when positive, so the zeros
        // passed by insertImage leave both columns unset.
        if (Build.VERSION.SDK_INT > 16) {
            if (width > 0) {
                values.put(MediaStore.Images.Media.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.Media.HEIGHT, height);
            }
        }

        values.put(MediaStore.Images.Media.MIME_TYPE, imageMimeType(path));

        // Unlike insertVideo, no scan broadcast follows the insert.
        context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The row is stamped with the current time rather than any time from the record, and width and
     * height are left out.
     */
    public static void insertRecord(Context context, RecordFileModel recordFile){
        insertVideoWithDuration(context, recordFile.getFilePath(),
            System.currentTimeMillis(), recordFile.getDuration());
    }

    public static void insertVideo(Context context, String path, long longTime, int width, int height, long duration)
    {
        if(!FileUtils2.fileExists(path)) {
            return;
        }

        long time = resolveTimestamp(longTime);

        ContentValues values = buildValues(path, time);
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        // A duration of zero or less is left out rather than stored.
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }

        if (Build.VERSION.SDK_INT > 16) {
            if (width > 0) {
                values.put(MediaStore.Video.Media.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Video.Media.HEIGHT, height);
            }
        }

        values.put(MediaStore.Video.Media.MIME_TYPE, videoMimeType(path));
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The file's existence was checked at the top, so the unchecked sendScanBroadcast is only
        // reached for an existing path.
        sendScanBroadcast(context, path);
    }

    /**
     * Does the same as broadcastScanFile, but without the existence check; the action string is
     * the value of Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.
     */
    public static void sendScanBroadcast(Context context, String path){
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        context.sendBroadcast(intent);

    }

    /**
     * Matches the lower-cased suffix without the dot, so "photo.PNG" gives image/png; any other
     * suffix falls back to image/jpeg.
     */
    private static String imageMimeType(String path) {
        path = path.toLowerCase();
        if (path.endsWith("jpg") || path.endsWith("jpeg")) {
            return "image/jpeg";
        }
        if (path.endsWith("png")) {
            return "image/png";
        }
        if (path.endsWith("gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }

    /**
     * Only a "3gp" suffix gives video/3gp; "mp4", "mpeg4" and anything unrecognised give
     * video/mp4.
     */
    private static String videoMimeType(String path){
        path = path.toLowerCase();
        if (path.endsWith("mp4") || path.endsWith("mpeg4")) {
            return "video/mp4";
        }
        if (path.endsWith("3gp")) {
            return "video/3gp";
        }
        return "video/mp4";
    }

    /**
     * Zero and negative values both mean "now" in milliseconds.
     */
    private static long resolveTimestamp(long longTime) {
        if (longTime <= 0)
            return System.currentTimeMillis();
        return longTime;
    }

    /**
     * Wraps the single work in a list so that it goes through the same delete-and-rescan path as a
     * batch.
     */
    public static void deleteWork(Context context, MyWork myWork) {
        if ((context == null) || (myWork == null))
            return;

        List<MyWork> l = new ArrayList<MyWork>();
        l.add(myWork);
        deleteWorks(context, l);
    }

    public static void deleteWorks(Context context, List<MyWork> workList)
    {
        if ((context == null) || (workList == null) || (workList.isEmpty()))
            return;

        // Each row is matched by its _data path. An exception in any delete is printed and stops
        // the remaining deletes, but the rescan below still runs for the whole list.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            for (MyWork wk : workList) {
                contentResolver.delete((wk.getType() == 1) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { wk.getPath() });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // From API level 19 the scanner rescans each path, with the MIME type chosen as on insert,
        // and the completion callback does nothing. Older releases instead broadcast MEDIA_MOUNTED
        // for the whole external storage root.
        if (Build.VERSION.SDK_INT >= 19)
        {
            String[] paths = new String[workList.size()];
            String[] mimeTypes = new String[workList.size()];

            for (int i = 0; i < workList.size(); i++)
            {
                MyWork wk = workList.get(i);
                paths[i] = wk.getPath();
                mimeTypes[i] = ((wk.getType() == 1) ? imageMimeType(wk.getPath()) : videoMimeType(wk.getPath()));
            }

            MediaScannerConnection.scanFile(context, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener()
            {
                @Override
                public void onScanCompleted(String path, Uri uri)
                {
                }
            });
        }
        else
        {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

    }

    /**
     * Returns silently if any argument is null or the old path is empty. Otherwise it repoints the
     * row whose _data equals oldPath to the work's new path and name; it does not touch the file
     * itself, and failures are only printed.
     */
    public static void renameWork(Context context, String oldPath, MyWork w)
    {
        if ((context == null) || (TextUtils.isEmpty(oldPath)) || (w == null))
            return;

        try {
            ContentResolver e = context.getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("_data", w.getPath());
            cv.put("title", w.getName());

            e.update((w.getType() == 1) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv, "_data=?", new String[] { oldPath });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
