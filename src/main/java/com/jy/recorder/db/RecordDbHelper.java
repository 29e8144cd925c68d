/*
 * Creates the record_table schema in its own database file, separate from the download database.
 * The constants give the table and column names, and onUpgrade rebuilds the table from scratch.
 */
package com.jy.recorder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 表的 Helper
 * 说明：此类的主要作用是辅助SQLiteDatabase来创建表
 */
public class RecordDbHelper extends SQLiteOpenHelper {
    //数据库名称
    private static final String DB_NAME = "recManager.db";
    //数据库版本号
    private static final int DB_VERSION = 1;
    public static final String TABLE_RECORD = "record_table";//表名称
    public static final String COL_TITLE = "title";
    public static final String COL_CONTENT = "content";
    public static final String COL_TIME = "time";
    public static final int ZERO_FLAG = 0;

    public RecordDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//数据库创建时调用，一般用于建表
        // The fourth column's name is the value of ZERO_FLAG placed inside double quotes, which
        // makes it an INTEGER column named with that digit.
        db.execSQL("CREATE TABLE " + TABLE_RECORD + "(" +
                COL_TITLE + " VARCHAR, " +
                COL_CONTENT + " VARCHAR, " +
                COL_TIME + " VARCHAR, " +
                "\"" + ZERO_FLAG + "\" INTEGER); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {//软件升级时调用，一般用于表的修改
        db.execSQL("drop table if exists " + TABLE_RECORD);
        onCreate(db);//直接调用onCreate
    }
}
