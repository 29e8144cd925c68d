/*
 * Creates and upgrades the SQLite database "Clips.db" that holds the works_list table, and hands
 * out one shared helper per process. getInstance builds the helper lazily. onCreate builds the
 * table at the current schema, and onUpgrade adds columns when an older file is opened.
 */
package com.jy.recorder.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClipsDbHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "Clips.db";
    private static final int DATABASE_VERSION = 2;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private volatile static ClipsDbHelper instance = null;
    private Context appContext;


    public static ClipsDbHelper getInstance(Context context) {
        // The unlocked check skips synchronization once the helper exists, and the second check
        // inside the lock stops two threads from each creating one. The context passed on the
        // first call is the one used.
        if (instance == null) {
            synchronized (ClipsDbHelper.class) {
                if (instance == null) {
                    instance = new ClipsDbHelper(context);
                }
            }
        }
        return instance;
    }

    private ClipsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version-1 database is changed. It gains the width and height columns that
        // createTables already includes, so upgraded and new databases end up with the same
        // columns.
        switch (oldVersion) {
            case 1:
                db.execSQL("alter table " + ClipsContract.WorksTable.TABLE_NAME + " add "
                        + ClipsContract.WorksColumns.WIDTH + " INTEGER DEFAULT 0");
                db.execSQL("alter table " + ClipsContract.WorksTable.TABLE_NAME + " add "
                        + ClipsContract.WorksColumns.HEIGHT + " INTEGER DEFAULT 0");
                break;
            default:
                break;
        }
    }

    private void createTables(SQLiteDatabase db) {
        // _ID comes from BaseColumns; AUTOINCREMENT keeps SQLite from reusing ids of deleted rows,
        // so a works_list/<id> URI never reaches a later row.
        db.execSQL("CREATE TABLE " + ClipsContract.WorksTable.TABLE_NAME + " (" +
                ClipsContract.WorksColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                ClipsContract.WorksColumns.NAME + " TEXT," +
                ClipsContract.WorksColumns.SIZE + " INTEGER DEFAULT 0," +
                ClipsContract.WorksColumns.DURATION + " INTEGER DEFAULT 0," +
                ClipsContract.WorksColumns.TYPE + " INTEGER DEFAULT 0," +
                ClipsContract.WorksColumns.WIDTH + " INTEGER DEFAULT 0," +
                ClipsContract.WorksColumns.HEIGHT + " INTEGER DEFAULT 0," +
                ClipsContract.WorksColumns.THUMBNAIL + " TEXT," +
                ClipsContract.WorksColumns.PATH + " TEXT," +
                ClipsContract.WorksColumns.SAVED_TIME + " INTEGER DEFAULT 0)");
    }
}
