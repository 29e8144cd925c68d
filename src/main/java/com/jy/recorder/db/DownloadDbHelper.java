/*
 * Defines the SQLite file, its version, and the table and column names that DownloadDao reads and
 * writes. SQLiteOpenHelper calls onCreate when the file is first created and onUpgrade when the
 * stored version is lower than DB_VERSION.
 */
package com.jy.recorder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 表的 Helper
 * 说明：此类的主要作用是辅助SQLiteDatabase来创建表
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
    //数据库名称
    public static final String DB_NAME = "DOWN_MANAGER.db";
    //数据库版本号
    public static final int DB_VERSION = 2;
    public static final String TABLE_NAME = "downmanager_table";//表名称
    public static final String COL_PACKAGE_NAME = "package_name";
    public static final String COL_DOWN_URL = "down_url";
    public static final String COL_ICON_URL = "icon_url";
    public static final String COL_APP_NAME = "app_name";
    public static final String COL_APP_SIZE = "app_size";
    public static final String COL_IS_INHOME = "is_inhome";
    public static final String COL_APP_DESC = "appDesc";
    public static final String COL_ID = "id";

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//数据库创建时调用，一般用于建表
        // Every column is VARCHAR, and the table has neither a primary key nor a unique id, so
        // duplicate ids are possible at this level.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                COL_PACKAGE_NAME + " VARCHAR, " +    //包名
                COL_APP_NAME + " VARCHAR, " +    //app名称
                COL_DOWN_URL + " VARCHAR, " +    //下载地址
                COL_ICON_URL + " VARCHAR, " +    //app图标
                COL_APP_DESC + " VARCHAR, " +    //app简介
                COL_IS_INHOME + " VARCHAR, " +
                COL_ID + " VARCHAR, " +    //app的id
                COL_APP_SIZE + " VARCHAR);");    //app大小
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {//软件升级时调用，一般用于表的修改
        // Upgrading drops the table together with all of its rows and then rebuilds it empty; no
        // data is carried over from the old version.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);//直接调用onCreate
    }
}
