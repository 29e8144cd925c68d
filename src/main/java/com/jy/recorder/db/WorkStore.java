/*
 * Reads and writes rows describing saved media files through a content provider whose URI and
 * authority come from ClipsContract, keyed by file path. The list methods turn cursor rows into
 * MyWork objects, and toContentValues does the reverse with the same nine column names, so the two
 * must change together. Inserts check hasWork first and fill in missing video dimensions with
 * MediaMetadataRetriever. Batch updates and deletes use applyBatch, and renames and deletes go on
 * to MediaStoreHelper after the provider call succeeds. Errors are printed and turned into false,
 * -1 or a partial list.
 */
package com.jy.recorder.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.jy.recorder.bean.MyWork;
import com.jy.recorder.db.provider.ClipsContract;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MediaStoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkStore {

    /**
     * Returns every row of the given type, newest saved_time first, and repairs video dimensions
     * along the way. A row is repaired only when its type is 0, both width and height are at most
     * 0, and the file exists; a row with width 0 and height 720 is left alone. If anything throws
     * mid-loop, the rows read so far are returned.
     */
    public static List<MyWork> listWorksByType(Context context, int type) {
        List<MyWork> works = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        MediaMetadataRetriever retriever = null;
        try {
            cursor = cr.query(
                    ClipsContract.WorksColumns.getContentUri(context),
                    null,
                    "type=?",
                    new String[]{String.valueOf(type)},
                    "saved_time desc"
            );
            if (cursor != null && cursor.moveToFirst()) {
                int colName = cursor.getColumnIndex("name");
                int colSize = cursor.getColumnIndex("size");
                int colDuration = cursor.getColumnIndex("duration");
                int colType = cursor.getColumnIndex("type");
                int colSavedTime = cursor.getColumnIndex("saved_time");
                int colThumbnail = cursor.getColumnIndex("thumbnail");
                int colPath = cursor.getColumnIndex("path");
                int colWidth = cursor.getColumnIndex("width");
                int colHeight = cursor.getColumnIndex("height");

                List<MyWork> toUpdate = new ArrayList<>();
                // One retriever is reused for every row and released in the finally block.
                retriever = new MediaMetadataRetriever();
                do {
                    MyWork work = new MyWork();
                    work.setName(cursor.getString(colName));
                    work.setPath(cursor.getString(colPath));
                    work.setThumbnail(cursor.getString(colThumbnail));
                    work.setSavedTime(cursor.getLong(colSavedTime));
                    work.setDuration(cursor.getLong(colDuration));
                    work.setSize(cursor.getLong(colSize));
                    work.setType(cursor.getInt(colType));
                    work.setWidth(cursor.getInt(colWidth));
                    work.setHeight(cursor.getInt(colHeight));
                    // Videos stored without dimensions get them read from the file and written back.
                    if (work.getType() == 0 && work.getWidth() <= 0 && work.getHeight() <= 0) {
                        File file = new File(work.getPath());
                        if (file.exists()) {
                            try {
                                retriever.setDataSource(work.getPath());
                                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                // extractMetadata can return null, and parseInt then throws; the
                                // catch stores 0 for both and keeps the row out of the write-back
                                // list.
                                work.setWidth(Integer.parseInt(w));
                                work.setHeight(Integer.parseInt(h));
                                toUpdate.add(work);
                            } catch (Exception e) {
                                e.printStackTrace();
                                work.setWidth(0);
                                work.setHeight(0);
                            }
                        }
                    }
                    works.add(work);
                } while (cursor.moveToNext());
                // Repaired rows are written back in one batch after the cursor pass, so the next
                // listing reads them straight from the provider.
                if (!toUpdate.isEmpty()) {
                    Log.d("DSPARKE", "Update Works: size=" + toUpdate.size());
                    updateWorks(context, toUpdate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (retriever != null) {
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
        }
        return works;
    }

    /**
     * Runs the same query and row mapping as listWorksByType, without the dimension repair, and
     * stops once page rows are collected. With page 20 and 50 matching rows it returns the 20
     * newest. With page 0 or below, the size check never matches and every row is returned.
     */
    public static List<MyWork> listWorksByTypeLimit(Context context, int type, int page) {
        List<MyWork> works = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        try {
            cursor = cr.query(
                    ClipsContract.WorksColumns.getContentUri(context),
                    null,
                    "type=?",
                    new String[]{String.valueOf(type)},
                    "saved_time desc"
            );
            if (cursor != null && cursor.moveToFirst()) {
                int colName = cursor.getColumnIndex("name");
                int colSize = cursor.getColumnIndex("size");
                int colDuration = cursor.getColumnIndex("duration");
                int colType = cursor.getColumnIndex("type");
                int colSavedTime = cursor.getColumnIndex("saved_time");
                int colThumbnail = cursor.getColumnIndex("thumbnail");
                int colPath = cursor.getColumnIndex("path");
                int colWidth = cursor.getColumnIndex("width");
                int colHeight = cursor.getColumnIndex("height");

                do {
                    MyWork work = new MyWork();
                    work.setName(cursor.getString(colName));
                    work.setPath(cursor.getString(colPath));
                    work.setThumbnail(cursor.getString(colThumbnail));
                    work.setSavedTime(cursor.getLong(colSavedTime));
                    work.setDuration(cursor.getLong(colDuration));
                    work.setSize(cursor.getLong(colSize));
                    work.setType(cursor.getInt(colType));
                    work.setWidth(cursor.getInt(colWidth));
                    work.setHeight(cursor.getInt(colHeight));
                    works.add(work);
                    if (works.size() == page) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return works;
    }

    /**
     * Returns false without writing when a row with the same path exists. Because hasWork reports
     * false when its query fails, a failure there lets the insert go ahead.
     */
    public static boolean insertWork(Context context, MyWork work) {
        if (hasWork(context, work.getPath())) {
            return false;
        }
        // Dimensions are read here for any type, but only when both are at most 0; a failed read
        // stores 0 for both.
        if (work.getWidth() <= 0 && work.getHeight() <= 0) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(work.getPath());
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                work.setWidth(Integer.parseInt(w));
                work.setHeight(Integer.parseInt(h));
            } catch (Exception e) {
                e.printStackTrace();
                work.setWidth(0);
                work.setHeight(0);
            } finally {
                if (retriever != null) {
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                }
            }
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues values = toContentValues(work);
        try {
            Uri result = cr.insert(ClipsContract.WorksColumns.getContentUri(context), values);
            // Success means the provider returned a row URI; a null result or an exception gives
            // false.
            return result != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a work from the file at path and inserts it, returning the work on success and null
     * when the path is already stored or the insert fails.
     */
    public static MyWork createWork(Context context, String path, int type) {
        File file = new File(path);
        MyWork work = new MyWork();
        // File.length() gives 0 for a missing file, and the media duration is only looked up for
        // type 0.
        work.setName(FileUtils2.removeExtension(file.getName()));
        work.setSize(file.length());
        work.setDuration(type == 0 ? CommonUtils.getMediaDuration(file.getAbsolutePath()) : 0L);
        work.setPath(file.getAbsolutePath());
        work.setSavedTime(System.currentTimeMillis());
        // The thumbnail keeps path as passed, while the path field holds the absolute form, so the
        // two can differ for a relative path.
        work.setThumbnail(path);
        work.setType(type);
        if (type == 0) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(work.getPath());
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                work.setWidth(Integer.parseInt(w));
                work.setHeight(Integer.parseInt(h));
            } catch (Exception e) {
                e.printStackTrace();
                // Leaving both at 0 makes insertWork try the read once more before inserting.
                work.setWidth(0);
                work.setHeight(0);
            } finally {
                if (retriever != null) {
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                }
            }
        }
        return insertWork(context, work) ? work : null;
    }

    // Updates the work stored under the given path, or inserts it when no such row exists.
    public static int updateWork(Context context, String path, MyWork work) {
        // Returns 1 or -1 from the insert branch; otherwise it returns the number of rows updated,
        // or -1 if the update throws.
        if (!hasWork(context, path)) {
            return insertWork(context, work) ? 1 : -1;
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues values = toContentValues(work);
        int result = -1;
        try {
            // The row is matched by the old path while the values carry work's own path, so this
            // call can move a row to a new path.
            result = cr.update(
                    ClipsContract.WorksColumns.getContentUri(context),
                    values,
                    "path=?",
                    new String[]{path}
            );
            // MediaStoreHelper is told about the rename only when at least one row changed.
            if (result > 0) {
                MediaStoreHelper.renameWork(context, path, work);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null or empty input returns false without touching the provider. Each work becomes one
     * update matched by its own path, so a path change cannot be made here; updateWork handles
     * that.
     */
    public static boolean updateWorks(Context context, List<MyWork> works) {
        if (works == null || works.isEmpty()) {
            return false;
        }
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        for (MyWork work : works) {
            batch.add(ContentProviderOperation
                    .newUpdate(ClipsContract.WorksColumns.getContentUri(context))
                    .withSelection("path=?", new String[]{work.getPath()})
                    .withValues(toContentValues(work))
                    .withYieldAllowed(true)
                    .build());
        }
        try {
            context.getContentResolver().applyBatch(ClipsContract.getAuthority(context), batch);
            // True means applyBatch returned; any Throwable, including runtime errors, is caught
            // and reported as false.
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the number of rows removed for the work's path, 0 when none matched, or -1 when the
     * delete throws.
     */
    public static int deleteWork(Context context, MyWork work) {
        ContentResolver cr = context.getContentResolver();
        int result = -1;
        try {
            result = cr.delete(
                    ClipsContract.WorksColumns.getContentUri(context),
                    "path=?",
                    new String[]{work.getPath()}
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes one row per work in a single batch, then passes the same list to MediaStoreHelper.
     */
    public static boolean deleteWorks(Context context, List<MyWork> works) {
        if (works == null || works.isEmpty()) {
            return false;
        }
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        for (MyWork work : works) {
            batch.add(ContentProviderOperation
                    .newDelete(ClipsContract.WorksColumns.getContentUri(context))
                    .withSelection("path=?", new String[]{work.getPath()})
                    .withYieldAllowed(true)
                    .build());
        }
        try {
            context.getContentResolver().applyBatch(ClipsContract.getAuthority(context), batch);
            // Runs only after applyBatch succeeds; if it throws, the provider rows are already
            // gone but the method still returns false.
            MediaStoreHelper.deleteWorks(context, works);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Column names must match the getColumnIndex names read in the list methods.
     */
    private static ContentValues toContentValues(MyWork work) {
        ContentValues values = new ContentValues();
        values.put("name", work.getName());
        values.put("size", work.getSize());
        values.put("duration", work.getDuration());
        values.put("type", work.getType());
        values.put("saved_time", work.getSavedTime());
        values.put("thumbnail", work.getThumbnail());
        values.put("path", work.getPath());
        values.put("width", work.getWidth());
        values.put("height", work.getHeight());
        return values;
    }

    /**
     * A null cursor and a failed query both count as no row, so callers cannot tell an error from
     * absence.
     */
    public static boolean hasWork(Context context, String path) {
        boolean result = false;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        try {
            cursor = cr.query(
                    ClipsContract.WorksColumns.getContentUri(context),
                    null,
                    "path=?",
                    new String[]{path},
                    null
            );
            if (cursor != null) {
                result = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
