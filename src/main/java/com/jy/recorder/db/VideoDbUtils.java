/*
 * Reads and changes video rows in MediaStore and formats the times and sizes that the Realm code
 * stores as strings. queryVideos turns each external video row into a RecordFileModel and looks up
 * its thumbnail path with a second query. deleteVideo and updateVideo act only on records whose id
 * is all digits, which is the shape of MediaStore ids. The format helpers are also called by
 * RecordRealmUtil when it creates entries.
 */
package com.jy.recorder.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.jy.recorder.bean.RecordFileModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查询媒体库工具类
 *
 */
public class VideoDbUtils {
    private static final String LOG_TAG = "JIYW-DbUtils";
    /** 
     * 查询MediaStore获取视频信息
     *@param context 上下文
     *@return 视频列表
     */

    public static List<RecordFileModel> queryVideos(Context context) {
        ContentResolver resolver = context.getContentResolver();
        List<RecordFileModel> videoList = new ArrayList<>();

        String[] videoColumns = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.MIME_TYPE
        };

        // Rows are sorted by modification date, newest first, so the list comes back in that
        // order.
        Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoColumns, null, null,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
        if (videoCursor != null && videoCursor.moveToFirst()) {
            // 视频ID
            int id_index = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            // 视频路径
            int vidPath_index = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            // 上次修改时间
            int vidModify_index = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            // 视频标题：
            int vidTitle_index = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
            // 视频的大小
            int vidSize_index = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
            // 时长
            int vidDuration_index = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);

            do {
                RecordFileModel video = new RecordFileModel();
                video.setId(videoCursor.getString(id_index));
                video.setFilePath(videoCursor.getString(vidPath_index));
                // MediaStore DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get the
                // milliseconds that formatDateTime expects.
                video.setSaveTime(formatDateTime(videoCursor.getLong(vidModify_index) * 1000));
                video.setTitle(videoCursor.getString(vidTitle_index));
                video.setFileSize(formatFileSize(videoCursor.getLong(vidSize_index)));
                video.setRecordTime(formatDuration(videoCursor.getLong(vidDuration_index)));
                // One extra query is made per video, so the thumbnail path is null whenever no
                // thumbnail row exists or the lookup fails.
                video.setThumbImg(getThumbnailPath(resolver, video.getId()));
                video.setChecked(false);
                Log.d(LOG_TAG, video.toString());

                videoList.add(video);
            } while (videoCursor.moveToNext());
        }
        if (videoCursor != null) {
            videoCursor.close();
        }

        return videoList;
    }

    public static boolean hasVideoById(ContentResolver resolver, String _id) {
        boolean has = false;
        String whereClause = MediaStore.Video.VideoColumns._ID + "=?";
        Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, whereClause, new String[]{_id}, null);
        // The cursor is closed in both branches; a row that exists counts as a match.
        if (videoCursor != null && videoCursor.moveToFirst()) {
            has = true;
            videoCursor.close();
        } else {
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
        return has;
    }

    public static void deleteVideo(ContentResolver resolver, RecordFileModel record) {
        // The id is placed directly into the where clause, so only ids made of digits go on.
        // Random UUID ids from the Realm code return here without any MediaStore change.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(record.getId());
        if( !isNum.matches() ){
            return;
        }

        String whereClause = MediaStore.Video.VideoColumns._ID + "=" + record.getId();
        int n = resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, whereClause, null);
        // The thumbnail rows are deleted only if at least one video row was deleted.
        if( n > 0 ){
            Log.d(LOG_TAG, "Delete External Video:"+ record.toString() );

            //删除相应的缩略图
            whereClause = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + record.getId();
            resolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, whereClause, null);
        }
    }

    public static void updateVideo(ContentResolver resolver, RecordFileModel record){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(record.getId());
        if( !isNum.matches() ){
            return;
        }

        ContentValues values = new ContentValues();
        // Only the path and title are changed, which is what renameRecord needs after moving the
        // file.
        values.put(MediaStore.Video.VideoColumns.DATA, record.getFilePath());
        values.put(MediaStore.Video.VideoColumns.TITLE, record.getTitle());

        String whereClause = MediaStore.Video.VideoColumns._ID + "=" + record.getId();
        resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, whereClause, null);
    }

    private static String getThumbnailPath(ContentResolver resolver, String _id){
        String result = null;
        Cursor cursor = null;
        try {
            String[] thumbColumns = new String[]{
                    MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.VIDEO_ID
            };

            // The whole query sits in a try block, so any failure, including a null cursor, leaves
            // result null.
            String whereClause = thumbColumns[1] + "=" + _id;
            cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                    whereClause, null, null);

            if (cursor.moveToFirst()) {
                int thumb_index = cursor.getColumnIndex(thumbColumns[0]);
                result = cursor.getString(thumb_index);
            }
        }
        catch (Throwable tr) {
            // 查询失败时返回 null
            result = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 时间戳转时间
     * @param longTimeStamp 时间戳
     * @return string时间 
     */
    public static String formatDateTime(long longTimeStamp){
        // The timestamp is in milliseconds and is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(longTimeStamp);
        String strDateTime = sdf.format(date);
        return strDateTime;
    }

    /**
     * 毫秒转时间
     * @param milSec 毫秒
     * @return string时间 
     */
    public static String formatDuration(long milSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // 减去时区偏移，避免 HH:mm:ss 多出时区的小时数
        long raw = TimeZone.getDefault().getRawOffset();
        // SimpleDateFormat applies the local zone, so subtracting the raw offset first cancels it.
        // For example, 90000 ms in a +8h zone becomes 90000 − 28800000, which formats as 00:01:30.
        // Only HH:mm:ss is printed, so 24 hours or more wraps around.
        String strDateTime = sdf.format(Long.valueOf(milSec - raw));
        return strDateTime;
    }

    /**
     * 计算文件大小
     * @param fileSize 文件大小
     * @return string大小 
     */
    public static String formatFileSize(long fileSize){
        // Zero is handled on its own because the "#.00" pattern would print ".00" for it.
        if(fileSize == 0){
            return "0B";
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Each step divides by a power of 1024. For example, 1536 gives 1.5 and prints "1.50KB",
        // while 512 prints "512.00B".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
