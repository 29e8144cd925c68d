/*
 * Holds one stored video's key, URLs, owner id, update time and size, and can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step. Both use
 * the order videoKey, videoUrl, imageUrl, userId, updateTime, videoSize, which differs from the
 * field order.
 */
package com.jy.recorder.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoYunModel implements Parcelable, com.chad.library.adapter.base.entity.MultiItemEntity {

    public String videoKey;
    public String videoUrl;
    public String imageUrl;
    public long updateTime;
    public String userId;
    public long videoSize;

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public String toString() {
        return "VideoYunModel{" +
                "videoKey='" + videoKey + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", updateTime=" + updateTime +
                ", userId='" + userId + '\'' +
                ", videoSize=" + videoSize +
                '}';
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them. Reading updateTime before
     * userId, for instance, would give wrong values for everything after it.
     */
    public VideoYunModel(Parcel in) {
        this.videoKey = in.readString();
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        this.userId = in.readString();
        this.updateTime = in.readLong();
        this.videoSize = in.readLong();
    }

    public VideoYunModel() {
    }

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an array with null entries.
     */
    public static final Creator<VideoYunModel> CREATOR = new Creator<VideoYunModel>() {
        @Override
        public VideoYunModel createFromParcel(Parcel source) {
            return new VideoYunModel(source);
        }

        @Override
        public VideoYunModel[] newArray(int size) {
            return new VideoYunModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoKey);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.userId);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.videoSize);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
