/*
 * Loads MP4 videos longer than 3 seconds from the external media store, newest first, through an
 * Activity-scoped CursorLoader. Each row whose file exists and is not already stored in the Realm
 * database becomes a RecordFileModel. When the media store reports zero width, height or duration,
 * MediaPlayer reads those values from the file. The finished list is handed to RecordLoadCallback.
 * cancelLoading destroys the loader by the same fixed id.
 */
package com.jy.recorder.manager;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.VideoDbUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class RecordFileLoader {
    /**
     * The one id shared by initLoader and destroyLoader. A new id here must be used by both calls,
     * or cancelLoading will no longer stop the load.
     */
    private static final int RECORD_FILE_LOADER = 102;

    /**
     * 使用 CursorLoader 从媒体库加载视频文件（已入库的文件除外）
     */
    public static void loadRecordFiles(Activity activity, RecordLoadCallback callback) {
        // A null callback starts no loader at all, so nothing is queried.
        if (callback == null) return;

        // CursorLoader watches the media store for changes, so onLoadFinished, and with it the
        // callback, can run more than once for one call.
        activity.getLoaderManager().initLoader(RECORD_FILE_LOADER, null, new LoaderManager.LoaderCallbacks() {

            @Override
            public Loader onCreateLoader(int id, Bundle args) {
                return new VideoCursorLoader(activity);
            }

            @Override
            public void onLoadFinished(Loader loader, Object data) {
                processCursor(loader, (Cursor) data);
            }

            @Override
            public void onLoaderReset(Loader loader) {
            }

            private void processCursor(Loader<Cursor> loader, Cursor data) {
                // A null cursor still reaches the callback, as an empty list, so callers always
                // get an answer.
                if (data == null) {
                    callback.onRecordsLoaded(new ArrayList<>());
                    return;
                }
                List<RecordFileModel> records = new ArrayList<>();
                // Rewinds before reading, so that every row is read even when the loader hands
                // over a cursor that has already been read.
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    String filePath = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // Rows with an empty path or a missing file are skipped. Rows whose path
                    // already exists in the Realm database are skipped too, so only files not yet
                    // stored are returned.
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists() || RecordRealmUtil.existsByFilePath(filePath)) {
                        continue;
                    }
                    RecordFileModel ls = new RecordFileModel();
                    // The id is a fresh random UUID and the save time is the moment of loading, so
                    // the same file gets a different id and time on every load.
                    ls.setId(UUID.randomUUID().toString());
                    long time = System.currentTimeMillis();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = formatter.format(time);
                    ls.setSaveTime(date);
                    ls.setSaveSecond(time);
                    ls.setTitle(data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                    // The raw time-zone offset is subtracted so that formatting with the
                    // default-zone SimpleDateFormat prints elapsed time. For example, at UTC+8 the
                    // offset is 28,800,000 ms; 65,000 − 28,800,000 = −28,735,000, which formats as
                    // "00:01:05". The stored duration is the unshifted value, and displayed lengths
                    // of 24 hours or more wrap around.
                    long duration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    ls.setRecordTime(new SimpleDateFormat("HH:mm:ss").format(duration - TimeZone.getDefault().getRawOffset()));
                    ls.setFilePath(filePath);
                    ls.setChecked(false);
                    ls.setCollect(false);
                    ls.setShowCheck(false);
                    long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    ls.setFileSize(VideoDbUtils.formatFileSize(size));
                    ls.setDuration(duration);
                    ls.setWidth(data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                    ls.setHeight(data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                    ls.setRecord(false);
                    // Falls back to reading the file itself when any dimension or the duration is
                    // zero. On IOException the player is released and the row is dropped from the
                    // list.
                    if (ls.getWidth() == 0 || ls.getHeight() == 0 || ls.getDuration() == 0L) {
                        MediaPlayer mp = new MediaPlayer();
                        try {
                            mp.setDataSource(ls.getFilePath());
                            mp.prepare();
                            ls.setDuration(mp.getDuration());
                            ls.setWidth(mp.getVideoWidth());
                            ls.setHeight(mp.getVideoHeight());
                            ls.setRecordTime(VideoDbUtils.formatDuration(mp.getDuration()));
                            mp.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mp.release();
                            continue;
                        }
                    }
                    // Only a height strictly greater than the width counts as portrait, so a
                    // square video is stored as landscape.
                    ls.setShuping(ls.getHeight() > ls.getWidth());
                    records.add(ls);
                }
                callback.onRecordsLoaded(records);
            }
        });
    }

    /**
     * 取消加载
     */
    public static void cancelLoading(Activity activity) {
        activity.getLoaderManager().destroyLoader(RECORD_FILE_LOADER);
    }

    public interface RecordLoadCallback {
        void onRecordsLoaded(List<RecordFileModel> dataList);
    }

    private static class VideoCursorLoader extends CursorLoader {
        public VideoCursorLoader(Context context) {
            super(context);
            setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            setSortOrder("date_added DESC");
            // The two arguments bind in order to the placeholders: mime type "video/mp4" and
            // duration over 3000 ms.
            setSelection("mime_type=? and duration>? ");
            setSelectionArgs(new String[]{"video/mp4", "3000"});
        }

        public VideoCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
        }
    }
}
