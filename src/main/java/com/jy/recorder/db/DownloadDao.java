/*
 * Stores MediaInfo objects as rows of the SQLite table defined by DownloadDbHelper, mapping each
 * MediaInfo field onto one text column. The constructor opens a writable database once and keeps
 * it in a field that every other method uses until close() is called. The title field is written
 * to the id column and serves as the lookup key: saveOrUpdate calls queryById with the title and
 * then chooses update or insert. queryAll and queryById read the columns back with the same field
 * mapping that insert and update write, so a saved object comes back with the same values.
 */
package com.jy.recorder.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jy.recorder.bean.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
    private Context context;
    private DownloadDbHelper dbHelper;
    /**
     * Opened once in the constructor and shared by every query and write; close() closes it and
     * nothing in this class reopens it, so close() should be the last call made on an instance.
     */
    private SQLiteDatabase database;

    //创建DAO对象，使用context获取Helper对象-》SQLiteOpenHelper--》getWritableDatabase 创建数据库--》onCreat()--》创建表
    // 同时得到SQLiteDatabase
    public DownloadDao(Context context) {
        this.context = context;
        dbHelper = new DownloadDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 数据库中已有该id的数据则更新，否则插入
     */
    public void saveOrUpdate(MediaInfo d) {
        // The title is the key because insert and update store it in the id column. For example, a
        // MediaInfo titled "a" is updated if a row with id "a" exists, and inserted otherwise.
        MediaInfo d1 = this.queryById(d.getTitle());
        if (d1 != null) {
            //表示不为空
            this.update(d);
        } else {
            this.insert(d);
        }
    }

    /**
     * 向数据库中插入一条数据
     * @return 新插入行的行号，-1 表示数据没有插入成功
     */
    public long insert(MediaInfo down) {
        // The field-to-column mapping is: author to package_name, tag to app_name, subtitle to
        // appDesc, coverUrl to is_inhome, title to id, imageUrl to down_url, description to
        // icon_url and filePath to app_size. queryAll and queryById reverse it exactly, so any
        // change here must be made in all four methods.
        ContentValues contentValues = new ContentValues();
        //第一个参数为字段（列）名，第二个参数是要对应的值
        contentValues.put(DownloadDbHelper.COL_PACKAGE_NAME, down.getAuthor());
        contentValues.put(DownloadDbHelper.COL_APP_NAME, down.getTag());
        contentValues.put(DownloadDbHelper.COL_APP_DESC, down.getSubtitle());
        contentValues.put(DownloadDbHelper.COL_IS_INHOME, down.getCoverUrl());
        contentValues.put(DownloadDbHelper.COL_ID, down.getTitle());
        contentValues.put(DownloadDbHelper.COL_DOWN_URL, down.getImageUrl());
        contentValues.put(DownloadDbHelper.COL_ICON_URL, down.getDescription());
        contentValues.put(DownloadDbHelper.COL_APP_SIZE, down.getFilePath());
        // The table has no unique constraint on id, so calling insert directly for an existing
        // title adds a second row; saveOrUpdate avoids this by checking first.
        long l = database.insert(DownloadDbHelper.TABLE_NAME, null, contentValues);
        return l;
    }

    /**
     * 删除数据库中的数据
     * @param id app的id
     */
    public void deleteById(String id) {
        String whereClause = "id = ?";
        String[] whereArgs = {id};

        // Removes every row whose id column equals the argument, which is the MediaInfo title, not
        // a numeric row id.
        database.delete(DownloadDbHelper.TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * 更新数据库中的信息
     * @param down
     */
    public void update(MediaInfo down) {
        String id = down.getTitle();
        String whereClause = "id = ?";
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();

        //第一个参数为字段（列）名，第二个参数是要对应的值
        values.put(DownloadDbHelper.COL_PACKAGE_NAME, down.getAuthor());
        values.put(DownloadDbHelper.COL_APP_NAME, down.getTag());
        // The id is written back with the same title that the where clause matched on, so a row's
        // key does not change through update.
        values.put(DownloadDbHelper.COL_ID, down.getTitle());
        values.put(DownloadDbHelper.COL_DOWN_URL, down.getImageUrl());
        values.put(DownloadDbHelper.COL_ICON_URL, down.getDescription());
        values.put(DownloadDbHelper.COL_APP_DESC, down.getSubtitle());
        values.put(DownloadDbHelper.COL_APP_SIZE, down.getFilePath());
        values.put(DownloadDbHelper.COL_IS_INHOME, down.getCoverUrl());

        // When no row matches the title, this changes nothing and does not insert a row;
        // saveOrUpdate is the path that covers both cases.
        database.update(DownloadDbHelper.TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * 返回数据库中的所有信息
     * @return
     */
    public List<MediaInfo> queryAll() {
        Cursor cursor = database.query(DownloadDbHelper.TABLE_NAME, null, null, null, null, null, null);
        List<MediaInfo> downs;
        // A null cursor gives a null return, while an empty table gives an empty list, so callers
        // have to handle both.
        if (cursor != null) {
            downs = new ArrayList<>();
            while (cursor.moveToNext()) {
                MediaInfo down = new MediaInfo();
                // Column indexes are looked up again on every row; the results are the same each
                // time because every row comes from the same query.
                int package_name_index = cursor.getColumnIndex(DownloadDbHelper.COL_PACKAGE_NAME);
                int app_name_index = cursor.getColumnIndex(DownloadDbHelper.COL_APP_NAME);
                int id_index = cursor.getColumnIndex(DownloadDbHelper.COL_ID);
                int app_size_index = cursor.getColumnIndex(DownloadDbHelper.COL_APP_SIZE);
                int app_desc_index = cursor.getColumnIndex(DownloadDbHelper.COL_APP_DESC);
                int down_url_index = cursor.getColumnIndex(DownloadDbHelper.COL_DOWN_URL);
                int icon_url_index = cursor.getColumnIndex(DownloadDbHelper.COL_ICON_URL);
                int is_inhome_index = cursor.getColumnIndex(DownloadDbHelper.COL_IS_INHOME);

                String package_name = cursor.getString(package_name_index);
                String app_name = cursor.getString(app_name_index);
                String id = cursor.getString(id_index);
                String app_size = cursor.getString(app_size_index);
                String app_desc = cursor.getString(app_desc_index);
                String down_url = cursor.getString(down_url_index);
                String icon_url = cursor.getString(icon_url_index);
                String is_inhome = cursor.getString(is_inhome_index);

                down.setTag(app_name);
                down.setTitle(id);
                down.setAuthor(package_name);
                down.setImageUrl(down_url);
                down.setFilePath(app_size);
                down.setDescription(icon_url);
                down.setCoverUrl(is_inhome);
                down.setSubtitle(app_desc);
                downs.add(down);
            }
            cursor.close();
        } else {
            downs = null;
        }
        return downs;
    }

    /**
     * 查询某一条 数据库中的数据
     * @param id
     * @return
     */
    public MediaInfo queryById(String id) {
        MediaInfo down;
        String whereClause = "id=?";
        String[] whereArgs = {id};
        Cursor cursor = database.query(DownloadDbHelper.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
        // Only the first matching row is read; if insert has added duplicates for the same title,
        // the others are ignored.
        if (cursor != null && cursor.moveToFirst()) {
            down = new MediaInfo();
            int package_name_index = cursor.getColumnIndex(DownloadDbHelper.COL_PACKAGE_NAME);
            int app_name_index = cursor.getColumnIndex(DownloadDbHelper.COL_APP_NAME);
            int id_index = cursor.getColumnIndex(DownloadDbHelper.COL_ID);
            int app_size_index = cursor.getColumnIndex(DownloadDbHelper.COL_APP_SIZE);
            int app_desc_index = cursor.getColumnIndex(DownloadDbHelper.COL_APP_DESC);
            int down_url_index = cursor.getColumnIndex(DownloadDbHelper.COL_DOWN_URL);
            int icon_url_index = cursor.getColumnIndex(DownloadDbHelper.COL_ICON_URL);
            int is_inhome_index = cursor.getColumnIndex(DownloadDbHelper.COL_IS_INHOME);

            String package_name = cursor.getString(package_name_index);
            String app_name = cursor.getString(app_name_index);
            String id1 = cursor.getString(id_index);
            String app_size = cursor.getString(app_size_index);
            String app_desc = cursor.getString(app_desc_index);
            String down_url = cursor.getString(down_url_index);
            String icon_url = cursor.getString(icon_url_index);
            String is_inhome = cursor.getString(is_inhome_index);

            down.setTag(app_name);
            // The title comes from the parameter rather than from id1, but the two hold the same
            // value because the query filters on id equal to that parameter.
            down.setTitle(id);
            down.setAuthor(package_name);
            down.setImageUrl(down_url);
            down.setFilePath(app_size);
            down.setDescription(icon_url);
            down.setCoverUrl(is_inhome);
            down.setSubtitle(app_desc);
        } else {
            down = null;
        }
        cursor.close();
        return down;
    }

    /**
     * 删除數據庫中所有的表信息
     */
    public void deleteAll() {
        String sql = "DELETE FROM " + DownloadDbHelper.TABLE_NAME;
        // This goes through execSql, so a failure is only logged and the caller gets no sign that
        // the rows are still there.
        execSql(sql);
    }

    /**
     * 执行Sql
     *
     * @param sql sql语句
     */
    private void execSql(String sql) {
        try {
            database.execSQL(sql);
            Log.i("execSql: ", sql);
        } catch (Exception e) {
            // The exception is logged and swallowed rather than rethrown.
            Log.e("ExecSQL Exception", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 执行Sql语句得到查询结果游标
     *
     * @param sql sql语句
     * @return 游标
     */
    private Cursor rawQuery(String sql) {
        // The caller owns the returned cursor and has to close it.
        Cursor c = database.rawQuery(sql, null);
        return c;
    }
    public void close(){
        // This closes the shared database field, so the DAO cannot be used afterwards.
        database.close();
    }
}
