/*
 * Describes one saved recording as a Realm object, so its stored fields map to a database table
 * keyed by id. The same instance also serves as a single-type list item for the adapter library.
 * The checked, uploaded and hidden flags are saved with the record, but editMode is marked @Ignore
 * and lives only in memory.
 */
package com.jy.recorder.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RecordModel extends RealmObject implements MultiItemEntity {
    /**
     * Realm treats id as the primary key, so each stored record needs a distinct id.
     */
    @PrimaryKey
    private String id;
    private boolean checked;//是否选中
    private boolean uploaded;//是否已上传
    private boolean hidden;//是否屏蔽
    private String filePath;
    private String fileSize;
    private String title;
    private String saveTime;
    private long time;
    private boolean collect;//是否收藏 (ScreenRealmUtil queries it)
    /**
     * Not saved to the database, so a record loaded from it starts with this flag false.
     */
    @Ignore
    private boolean editMode;//批量操作模式（界面显示）

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Returns 0 for every record, so the adapter uses one view type for all of them.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Prints id, title, saveTime, filePath and fileSize only; the flags and time are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("id=").append(id).append(",");
        sb.append("title=").append(title).append(",");
        sb.append("saveTime=").append(saveTime).append(",");
        sb.append("filePath=").append(filePath).append(",");
        sb.append("fileSize=").append(fileSize).append("]");
        return sb.toString();
    }
}
