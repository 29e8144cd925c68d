/*
 * Queries, saves, deletes, renames and imports RecordModel entries in the default Realm through
 * static methods. Every method opens its own default Realm instance and closes it before
 * returning, and the read methods return copyFromRealm copies so the objects stay usable after the
 * close. Writes run as synchronous transactions whose execute methods call back into
 * copyRecordToRealm or clearResults, and renameRecord, addRecordFromPath and importImagesFromDir
 * each build or change a RecordModel and end in saveRecord.
 */
package com.jy.recorder.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.utils.EventBus;

import io.realm.Sort;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

/**
 * Static helpers for RecordModel entries. saveRecord and deleteRecordById both post event 197 on
 * EventBus, and only after the realm is closed.
 */
public class ScreenRealmUtil {
    private static final String TAG = "JIYW-ScreenRealmUtil";

    /**
     * Sorts by the saveTime string; since addRecordFromPath and importImagesFromDir write it as
     * "yyyy-MM-dd HH:mm:ss", lexical descending order puts the newest records first.
     */
    public static List<RecordModel> getUncollectedRecords() {
        io.realm.Realm recordRealm = io.realm.Realm.getDefaultInstance();
        List<RecordModel> recordModels = recordRealm.copyFromRealm(recordRealm.where(RecordModel.class)
                .equalTo("collect", false)
                .findAll()
                .sort("saveTime", Sort.DESCENDING));
        recordRealm.close();
        return recordModels;
    }

    /**
     * Returns a detached copy of the first record with this id, or null when none matches; the
     * finally block closes the Realm even if the query throws.
     */
    public static RecordModel getRecordById(String recordId) {
        io.realm.Realm recordRealm = io.realm.Realm.getDefaultInstance();
        try {
            io.realm.RealmResults records = recordRealm.where(RecordModel.class)
                    .equalTo("id", recordId)
                    .findAll();

            List<RecordModel> copies = recordRealm.copyFromRealm(records);
            RecordModel recordModel = (copies != null && copies.size() > 0) ? copies.get(0) : null;
            return recordModel;
        } finally {
            recordRealm.close();
        }
    }


    public static List<RecordModel> getCollectedRecords() {
        io.realm.Realm recordRealm = io.realm.Realm.getDefaultInstance();
        List<RecordModel> recordModels = recordRealm.copyFromRealm(recordRealm.where(RecordModel.class)
                .equalTo("collect", true)
                .findAll()
                .sort("saveTime", Sort.DESCENDING));
        recordRealm.close();
        return recordModels;
    }


    /**
     * An id with no match yields empty results, so the transaction deletes nothing.
     */
    public static void deleteRecordById(String recordId) {

        io.realm.Realm recordRealm = io.realm.Realm.getDefaultInstance();
        recordRealm.executeTransaction(DeleteResultsTransaction.of(recordRealm.where(RecordModel.class)
                .equalTo("id", recordId)
                .findAll()));
        recordRealm.close();
        EventBus.getInstance().post(197);
    }

    /**
     * executeTransaction runs on the calling thread and returns after commit, so the record is
     * stored before the Realm is closed and the event is posted.
     */
    public static void saveRecord(RecordModel record) {
        io.realm.Realm recordRealm = io.realm.Realm.getDefaultInstance();
        recordRealm.executeTransaction(SaveRecordTransaction.of(record));
        recordRealm.close();
        EventBus.getInstance().post(197);
    }

    static void copyRecordToRealm(RecordModel record, io.realm.Realm screenRecordRealm) {
        // Replaces the stored entry with the same primary key, or inserts a new one when none
        // exists.
        screenRecordRealm.copyToRealmOrUpdate(record);
    }

    static void clearResults(io.realm.RealmResults results, io.realm.Realm realm) {
        results.deleteAllFromRealm();
    }


    /**
     * Counts every record, collected or not.
     */
    public static int getRecordCount() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        io.realm.RealmResults results = realm.where(RecordModel.class).findAll();
        int count = results.size();
        realm.close();
        return count;
    }

    public static int getCollectedCount() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        io.realm.RealmResults results = realm.where(RecordModel.class)
                .equalTo("collect", true)
                .findAll();
        int count = results.size();
        realm.close();
        return count;
    }

    /**
     * If several records share the title, only the first in the result order is returned; null
     * when none match.
     */
    public static RecordModel getRecordByTitle(String title) {
        RecordModel r = null;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        io.realm.RealmResults results = realm.where(RecordModel.class)
                .equalTo("title", title)
                .findAll();

        List<RecordModel> s = realm.copyFromRealm(results);
        if (s != null && s.size() > 0) {
            r = s.get(0);
        }
        realm.close();
        return r;
    }

    /**
     * Renames the file on disk first and updates the database only if that works, returning false
     * with no change otherwise.
     */
    public static boolean renameRecord(Context context, RecordModel record, String newName) {
        Log.d(TAG, "Pre: newName=" + newName + ", record:" + record.toString());
        String oldPath = record.getFilePath();
        int s = oldPath.lastIndexOf(File.separator);
        int d = oldPath.lastIndexOf(".");
        // Keeps the directory and extension and swaps only the base name: "/a/b/clip.mp4" with
        // newName "x" gives "/a/b/x.mp4". The path must contain a dot, or substring(-1) throws.
        String newPath = oldPath.substring(0, s + 1) + newName + oldPath.substring(d);

        File oldFile = new File(record.getFilePath());
        File newFile = new File(newPath);
        // An existing target file stops the rename with a toast, so no file is overwritten.
        if (newFile.exists()) {
            Toast.makeText(context, context.getString(R.string.tip_duplicate_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!oldFile.renameTo(newFile)) {
            return false;
        }

        // The record is changed in memory only after renameTo succeeds, and saveRecord then stores
        // it under its existing id.
        record.setTitle(newName);
        record.setFilePath(newPath);

        saveRecord(record);
        return true;
    }

    /**
     * Builds a new record with a fresh random id, so calling this twice for one path stores two
     * records.
     */
    public static void addRecordFromPath(String path) {
        RecordModel record = new RecordModel();
        record.setId(UUID.randomUUID().toString());
        record.setFilePath(path);
        record.setChecked(false);

        long mills = System.currentTimeMillis();
        record.setTime(mills);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        record.setSaveTime(sdf.format(mills));

        // Takes the text between the last "/" and the last ".", e.g. "/s/rec_1.mp4" gives "rec_1";
        // the path needs both characters in that order.
        String title = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
        record.setTitle(title);
        record.setHidden(false);
        record.setChecked(false);
        record.setUploaded(false);

        ScreenRealmUtil.saveRecord(record);
    }


    /**
     * Imports each .png or .gif file in the folder as a new record, one saveRecord call per file,
     * so event 197 is posted once per imported file.
     */
    public static void importImagesFromDir(String folder) {
        if (TextUtils.isEmpty(folder)) {
            return;
        }
        File dir = new File(folder);
        File[] images = dir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is imported.
        if (images == null) {
            return;
        }
        for (File image : images) {
            // The suffix test is case-sensitive, so a name ending in ".PNG" is skipped.
            if (!image.getPath().endsWith(".png") && !image.getPath().endsWith(".gif"))
                continue;

            RecordModel record = new RecordModel();
            record.setId(UUID.randomUUID().toString());
            record.setFilePath(image.getAbsolutePath());
            record.setChecked(false);

            // Uses the file's last-modified time, not the import time, for both time and saveTime.
            long mills = image.lastModified();
            record.setTime(mills);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            record.setSaveTime(sdf.format(mills));

            // Unlike addRecordFromPath, the title keeps the file extension.
            String title = image.getName();
            record.setTitle(title);
            record.setHidden(false);
            record.setChecked(false);
            record.setUploaded(false);

            ScreenRealmUtil.saveRecord(record);
        }
    }

}
