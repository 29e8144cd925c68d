/*
 * Describes one recorded video file and fills three roles at once: a Realm database row keyed by
 * id, a Parcelable that can be passed between Android components, and a MultiItemEntity for a
 * multi-type list adapter. Realm stores every field except saveSecond, which it ignores but the
 * Parcel still carries. writeToParcel() and the Parcel constructor move every field in one fixed
 * order. getItemType() returns 0 for every instance, so all records share a single view type.
 */
package com.jy.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * @description 录制文件javabean
 */
public class RecordFileModel extends RealmObject implements Parcelable, MultiItemEntity {

    /**
     * Realm keeps at most one row per primary key, so two recordings that share an id cannot be
     * stored as separate rows.
     */
    @PrimaryKey
    private String id;
    /** 标题 */
    private String title;
    /** 保存的时间（完整的） */
    private String saveTime;
    /** 保存视频的路径 */
    private String filePath;
    /** 录制时间 所录制视频的时长比如02:20 */
    private String recordTime;
    /** 文件大小 */
    private String fileSize;
    /** 封面图地址 */
    private String thumbImg;
    /** 内容（审核） */
    private String content;
    /** 是否收藏草稿 */
    private boolean collect;
    /** 保存视频（多媒体）的时间 毫秒 */
    @Ignore
    private long saveSecond;
    /** 封面图截取的位置 */
    private long fengMianTime;
    /** 视频时长 毫秒 */
    private long duration;

    /**
     * 是否处于批量操作模式
     */
    private boolean isShowCheck;
    /** 是否选中或者取消选中（界面显示） */
    private boolean isChecked;
    /** 是否是竖版视频 */
    private boolean isShuping;
    /** 视频宽 */
    private int width;
    /** 视频高 */
    private int height;
    /**
     * Written last in writeToParcel() and read last in the Parcel constructor. A field added after
     * it must be appended at the end of both methods.
     */
    private boolean isRecord;

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSaveSecond() {
        return saveSecond;
    }

    public void setSaveSecond(long saveSecond) {
        this.saveSecond = saveSecond;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbImg() {
        return thumbImg;
    }


    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public long getFengMianTime() {
        return fengMianTime;
    }

    public void setFengMianTime(long fengMianTime) {
        this.fengMianTime = fengMianTime;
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

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isShuping() {
        return isShuping;
    }

    public void setShuping(boolean shuping) {
        isShuping = shuping;
    }

    // 必须有个空参构造
    public RecordFileModel() {
    }

    /**
     * Prints only id, title, saveTime, filePath, recordTime, fileSize and thumbImg; the flags,
     * millisecond times and dimensions are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[id=" + id + ",")
                .append("title=" + title + ",")
                .append("saveTime=" + saveTime + ",")
                .append("filePath=" + filePath + ",")
                .append("recordTime=" + recordTime + ",")
                .append("fileSize=" + fileSize + ",")
                .append("thumbImg=" + thumbImg + "]");
        return builder.toString();
    }

    /**
     * Reads the fields in exactly the order writeToParcel() writes them. A mismatch shifts every
     * later value; for example, swapping title and saveTime here would put the save time into
     * title.
     */
    protected RecordFileModel(Parcel in) {
        id = in.readString();
        saveTime = in.readString();
        title = in.readString();
        content = in.readString();
        recordTime = in.readString();
        filePath = in.readString();
        // Each boolean travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true. So collect=true is written as 1 and read back as true.
        collect = in.readByte() != 0;
        isShowCheck = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        isShuping = in.readByte() != 0;
        fileSize = in.readString();
        thumbImg = in.readString();
        fengMianTime = in.readLong();
        duration = in.readLong();
        saveSecond = in.readLong();
        width = in.readInt();
        height = in.readInt();
        isRecord = in.readByte() != 0;
    }

    public static final Creator<RecordFileModel> CREATOR = new Creator<RecordFileModel>() {
        @Override
        public RecordFileModel createFromParcel(Parcel in) {
            return new RecordFileModel(in);
        }

        @Override
        public RecordFileModel[] newArray(int size) {
            return new RecordFileModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always 0, so every record is laid out with the one view type registered for 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(saveTime);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(recordTime);
        dest.writeString(filePath);
        dest.writeByte((byte) (collect ? 1 : 0));
        dest.writeByte((byte) (isShowCheck ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isShuping ? 1 : 0));
        dest.writeString(fileSize);
        dest.writeString(thumbImg);
        // The three longs go in the order fengMianTime, duration, saveSecond, and the constructor
        // reads them in that same order because a Parcel keeps no field names.
        dest.writeLong(fengMianTime);
        dest.writeLong(duration);
        dest.writeLong(saveSecond);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (isRecord ? 1 : 0));
    }
}
