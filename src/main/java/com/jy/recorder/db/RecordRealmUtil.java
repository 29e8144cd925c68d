/*
 * Stores RecordFileModel entries in the default Realm and keeps them in step with video files on
 * disk and with MediaStore. Each method opens the default instance, does its work and closes the
 * instance before returning, so results are detached with copyFromRealm first. Writes go through
 * executeTransaction with the small transaction classes, whose execute calls back into the
 * package-private deleteMatched… methods or copyRecordToRealm here. insertOrUpdate, deleteById and
 * deleteRecordByTitle then post the integer 197 on EventBus. The rename and create paths also read
 * video metadata with MediaPlayer and update MediaStore through VideoDbUtils.
 */
package com.jy.recorder.db;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.bean.MyWork;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MediaStoreHelper;
import com.jy.recorder.utils.EventBus;

import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class RecordRealmUtil {
    private static final String LOG_TAG = "JIYW-RecordRealmUtil";

    public static List<RecordFileModel> queryAll(){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // The results are sorted by saveTime, newest first, and copied out of Realm so the list
        // stays usable after close(). saveTime is the string produced by formatDateTime, so the
        // sort is textual.
        List<RecordFileModel> records = realm.copyFromRealm(realm.where(RecordFileModel.class).findAll().sort("saveTime", Sort.DESCENDING));

        realm.close();

        return records;
    }

    public static RecordFileModel findById(String id){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // With no match, get(0) throws IndexOutOfBoundsException instead of returning null, unlike
        // findByFilePath and findByTitle.
        RecordFileModel record = (RecordFileModel) realm.copyFromRealm(realm.where(RecordFileModel.class).equalTo("id", id).findAll()).get(0);
        realm.close();
        return record;
    }

    public static int countAll(){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Only the size is needed, so nothing is copied out of Realm.
        int num =  realm.where(RecordFileModel.class).findAll().size();
        realm.close();
        return num;
    }

    public static RecordFileModel findByFilePath(String filePath){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        RecordFileModel model = null;
        List<RecordFileModel> list = realm.copyFromRealm(realm.where(RecordFileModel.class).equalTo("filePath", filePath).findAll());
        // Returns the first copied match, or null when nothing matches.
        if (list != null && list.size() > 0) {
            model = list.get(0);
        }
        realm.close();
        return model;
    }

    public static RecordFileModel findByTitle(String title){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        RecordFileModel model = null;
        List<RecordFileModel> list = realm.copyFromRealm(realm.where(RecordFileModel.class).equalTo("title", title).findAll());
        if (list != null && list.size() > 0) {
            model = list.get(0);
        }

        realm.close();
        return model;
    }

    public static List<RecordFileModel> queryCollected(){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        List<RecordFileModel> list = realm.copyFromRealm(realm.where(RecordFileModel.class).equalTo("collect", true).findAll().sort("saveTime", Sort.DESCENDING ));
        realm.close();
        return list;
    }

    public static void deleteById(String id){
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // The query is built on this instance and handed to the transaction object; inside the
        // write, its execute calls deleteMatchedRecordsById, which deletes every matching object.
        realm.executeTransaction(RealmDeleteByIdTransaction.create(realm.where(RecordFileModel.class).equalTo("id", id).findAll()));
        realm.close();

        // The same integer is posted after every write made through insertOrUpdate, deleteById and
        // deleteRecordByTitle; deleteRecord does not post it.
        EventBus.getInstance().post(Integer.valueOf(197));
    }

    static void deleteMatchedRecordsById(io.realm.RealmResults transRealm, io.realm.Realm realm) {
        transRealm.deleteAllFromRealm();
    }

    public static boolean existsByFilePath(String filePath){
        boolean result = false;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Checks existence without copying any objects.
        if( realm.where(RecordFileModel.class).equalTo("filePath", filePath).findAll().isEmpty() ){
            result = false;
        }
        else {
            result = true;
        }
        realm.close();
        return result;
    }

    /**
     *  删除文件并删除DB里的记录
     * @param resolver
     * @param record
     * @param isDeleteFile 是否删除文件
     */
    public static void deleteRecord(ContentResolver resolver, RecordFileModel record, boolean isDeleteFile){
        Log.d(LOG_TAG, "delete:"+ record.toString() );

        // Files are removed only when isDeleteFile is true, but the Realm entry is deleted further
        // down in either case.
        if( isDeleteFile ){
            // 删除缩略图
            if( !TextUtils.isEmpty(record.getThumbImg()) ){
                File thumbFile = new File(record.getThumbImg());
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
            }

            //删除文件
            if( !TextUtils.isEmpty(record.getFilePath()) ){
                File file = new File(record.getFilePath());
                if (file.exists()) {
                    // The MediaStore entry is removed only when the video file actually existed
                    // and was found here; the result of delete() is not checked.
                    file.delete();

                    MyWork work = new MyWork();
                    work.setType(0);
                    work.setPath(record.getFilePath());
                    MediaStoreHelper.deleteWork(RecordApplication.getInstance(), work);
                }
            }
        }

        //在DB中删除
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Deletes every Realm object whose id matches the record's id.
        realm.executeTransaction(RealmDeleteRecordTransaction.create(realm.where(RecordFileModel.class).equalTo("id", record.getId()).findAll()));
        realm.close();
    }

    static void deleteMatchedRecords(io.realm.RealmResults transRealm, io.realm.Realm realm) {
        transRealm.deleteAllFromRealm();
    }

    /**
     * 删除文件并删除DB里的记录
     * @param title
     */
    public static void deleteRecordByTitle(String title){
        // The path is built from the title. For example, title "clip1" becomes getRecordDir() +
        // "clip1.mp4", so this assumes the file sits in the record directory with an .mp4 suffix.
        String videoPath = FileUtils2.getRecordDir() + title + ".mp4";
        File file = new File(videoPath);
        if (file.exists()) { // 有
            file.delete();
        }

        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(RealmDeleteByTitleTransaction.create(realm.where(RecordFileModel.class).equalTo("title", title).findAll()));
        realm.close();

        EventBus.getInstance().post(Integer.valueOf(197));
    }

    static void deleteMatchedRecordsByTitle(io.realm.RealmResults transRealm, io.realm.Realm realm) {
        transRealm.deleteAllFromRealm();
    }

    public static boolean renameRecord(Context context, RecordFileModel record, String newTitle){
        Log.i(LOG_TAG, "Pre: newName="+newTitle +", record:"+record.toString() );
        //重命名操作
        String filePath = record.getFilePath();
        int index = filePath.lastIndexOf(File.separator);
        int suffixIndex = filePath.lastIndexOf(".");
        // Only the base name is replaced, and the directory and extension are kept. For example,
        // "/rec/old.mp4" with newTitle "new" gives index 4 and a suffix of ".mp4", which makes
        // "/rec/new.mp4".
        String newFilePath = filePath.substring(0, index + 1) + newTitle + filePath.substring(suffixIndex);

        File fromFile = new File(record.getFilePath());
        File newFile = new File(newFilePath);
        // Both the target file and an existing Realm title are checked before the file is touched,
        // so a name clash returns false without changing anything.
        if (newFile.exists()) { // 有
            Toast.makeText(context, context.getString(R.string.tip_duplicate_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        RecordFileModel findModel = RecordRealmUtil.findByTitle(newTitle);
        if (findModel != null) { // 有
            Toast.makeText(context, context.getString(R.string.tip_duplicate_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The record is updated only after the rename on disk succeeds, so Realm and MediaStore
        // never point at a path that was not created.
        if (!fromFile.renameTo(newFile)) {
            return false;
        }

        // The model's title and path are changed in place, so the caller's object also reflects
        // the new name. The MediaStore update that follows is skipped inside updateVideo for
        // non-numeric ids.
        record.setTitle(newTitle);
        record.setFilePath(newFilePath);

        //修改MediaStore中的数据
        VideoDbUtils.updateVideo(context.getContentResolver(), record);
        //更新DB
        insertOrUpdate(record);

        Log.d(LOG_TAG, "After Rename"+ record.toString() );
        return true;
    }

    public static void insertOrUpdate(RecordFileModel model){
        Log.d(LOG_TAG, "insertOrUpdate:"+ model.toString() );

        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(RealmInsertOrUpdateTransaction.create(model));
        realm.close();

        EventBus.getInstance().post(Integer.valueOf(197));
    }

    static void copyRecordToRealm(RecordFileModel model, io.realm.Realm realm) {
        // copyToRealmOrUpdate replaces the stored object that has the same primary key, or adds a
        // new one. The managed object it returns is not used.
        RecordFileModel realmObj = realm.copyToRealmOrUpdate(model);
    }

    public static RecordFileModel createRecordEntry( String recFile, boolean isRecord, boolean collected) {
        RecordFileModel model = new RecordFileModel();
        model.setId(UUID.randomUUID().toString());
        model.setFilePath(recFile);
        model.setCollect(false);
        model.setSaveTime(VideoDbUtils.formatDateTime(System.currentTimeMillis()));
        // The title is the file name without its directory or extension; for example,
        // "/sdcard/rec/clip1.mp4" gives "clip1".
        model.setTitle(recFile.substring(recFile.lastIndexOf("/") + 1,recFile.lastIndexOf(".")));
        model.setFileSize(VideoDbUtils.formatFileSize(new File(recFile).length()));
        model.setRecord(isRecord);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(recFile);
            mediaPlayer.prepare();
            // If setDataSource or prepare throws IOException, the duration, size and recordTime
            // setters are skipped and the model keeps its default values; the player is released
            // either way.
            model.setDuration(mediaPlayer.getDuration());
            model.setWidth(mediaPlayer.getVideoWidth());
            model.setHeight(mediaPlayer.getVideoHeight());

            model.setRecordTime(VideoDbUtils.formatDuration(mediaPlayer.getDuration()));

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            mediaPlayer.release();
        }

        model.setChecked(false);
        // collect was set to false earlier and is overwritten here with the caller's value.
        model.setCollect(collected);
        model.setShowCheck(false);
        // setShuping receives whether the height is greater than the width, using the values read
        // above or the defaults if reading failed.
        model.setShuping(model.getHeight() > model.getWidth());

        // Saving goes through insertOrUpdate, so subscribers also get the 197 event.
        insertOrUpdate(model);
        return model;
    }

    public static RecordFileModel createRecordEntryDefault( String recFile, boolean isRecord) {
        return createRecordEntry(recFile, isRecord, false);
    }

    public static void importRecordsFromDir(String dir){
        if( TextUtils.isEmpty(dir) ){
            return;
        }

        File file = new File(dir);
        File[] subFile = file.listFiles();
        // listFiles returns null when dir is not a readable directory, and the method then returns
        // without doing anything.
        if (subFile == null) {
            return;
        }

        for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
            if( subFile[iFileLength].getPath().endsWith(".mp4") ){
                RecordFileModel model = new RecordFileModel();
                // A fresh random id is made on each call, so importing the same directory twice
                // stores each file twice.
                model.setId(UUID.randomUUID().toString());
                model.setFilePath(subFile[iFileLength].getAbsolutePath());
                model.setCollect(false);
                model.setSaveTime(VideoDbUtils.formatDateTime(subFile[iFileLength].lastModified()));
                // Unlike createRecordEntry, the title here keeps the ".mp4" extension.
                model.setTitle(subFile[iFileLength].getName());
                model.setFileSize(VideoDbUtils.formatFileSize(subFile[iFileLength].length()));
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(subFile[iFileLength].getAbsolutePath());
                    mediaPlayer.prepare();
                    model.setRecordTime(VideoDbUtils.formatDuration(mediaPlayer.getDuration()));
                    model.setShuping( mediaPlayer.getVideoHeight() > mediaPlayer.getVideoWidth() );
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
                finally {
                    mediaPlayer.release();
                }
                model.setChecked(false);
                model.setCollect(false);
                model.setShowCheck(false);

                //保存到Db
                insertOrUpdate(model);
            }
        }
    }

}
