/*
 * Supplies a fake device media store and checks the import screen against it. MediaStoreProvider
 * keeps one in-memory SQLite video table. video() writes a clip and inserts its row straight into
 * that table, so the provider must be registered first, because its onCreate builds the table. The
 * test seeds three videos and opens the importer from the video screen's import button. It waits
 * for the importer's grid to fill, picks the one listed video, and checks that it lands in the
 * Realm records and in the video screen's list.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jy.recorder.Recording;
import com.jy.recorder.R;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.utils.FileUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImportVideoActivityTest {

    /** The device's media store: one video table, queried as MediaStore is. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so video() and subclasses share one table; each onCreate replaces it, dropping
         * rows from an earlier provider setup.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as this reference.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table video (_id integer primary key, _data text, title text, duration integer, _size integer,"
                    + " width integer, height integer, mime_type text, date_added integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is ignored: every query, with its projection, selection and sort, is
            // answered from the video table.
            return db.query("video", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Resolver inserts are not stored and yield null; rows come only from video(), and
            // Album overrides this to record exports.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A video in the device's media store. */
    static String video(String name, int seconds, String mime) throws Exception {
        String path = Recording.mp4(FileUtils2.getRecordDir() + name + ".mp4", seconds);
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", name);
        // Duration is in milliseconds while date_added is in seconds: 4 seconds is stored as 4000.
        v.put("duration", seconds * 1000);
        // The size of the file at the returned path, so any size check sees the real clip.
        v.put("_size", new File(path).length());
        v.put("width", 160);
        v.put("height", 120);
        v.put("mime_type", mime);
        v.put("date_added", System.currentTimeMillis() / 1000);
        // Written to the table directly, since this provider's insert drops rows.
        MediaStoreProvider.db.insert("video", null, v);
        return path;
    }

    @Test
    public void importListsLongMp4VideosAndAddsThePickedOne() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Only this 4-second mp4 should be listed: the 2-second mp4 and the webm clip are left
        // out, as the count of one below requires.
        String picked = video("holiday", 4, "video/mp4");
        video("short", 2, "video/mp4");
        video("other", 5, "video/webm");
        VideoActivity videos = VideoActivityTest.open();
        videos.findViewById(R.id.rl_import_video).performClick();
        ImportVideoActivity importer = Robolectric.buildActivity(ImportVideoActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();
        RecyclerView grid = importer.findViewById(R.id.recyclerView);
        // Polls up to 300 times, each sleeping 10 ms of real time and advancing the main looper
        // 100 ms, until the grid has a row to count.
        for (int i = 0; i < 300 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivityTest.tap(grid, 0, R.id.iv_cover);
        VideoActivityTest.click(importer, R.id.tv_select);
        assertTrue(importer.isFinishing());
        RecordFileModel stored = RecordRealmUtil.findByFilePath(picked);
        assertEquals("holiday", stored.getTitle());
        // One Realm record and one row on the video screen show that the pick was added once and
        // the other two store rows were not.
        assertEquals(1, RecordRealmUtil.queryAll().size());
        assertEquals(1, videos.videoItems.size());
    }
}
