/*
 * Represents one video item: its key, description text, counters, owner details, link, size and
 * follow state, plus UI-only selection flags. It is Parcelable so it can travel between Android
 * components, and it is an adapter list item with a single view type. Identity is the filekey
 * alone: equals and hashCode ignore every other field, and RxVideoModel relies on this to find and
 * update copies of a video in lists.
 */
package com.jy.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoModel implements Parcelable, MultiItemEntity {
    /**
     * 唯一标识
     */
    private String filekey;
    /**
     * 视频描述
     */
    private String commitcontent;
    private int starcount;
    /**
     * 播放量
     */
    private int playcount;
    /**
     * 标签
     */
    private String tagname;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 头像
     */
    private String headurl;

    /**
     * An int rather than a boolean; RxVideoModel copies it along with the counters during an
     * update.
     */
    private int IsStar;
    /**
     * 评论数
     */
    private int CommitCount;
    /**
     * 人气值
     */
    private int clickcount;
    /**
     * 是否vip
     */
    private int isvip;
    /**
     * 视频链接
     */
    private String videoUrl;
    /**
     * 宽
     */
    private float Width;
    /**
     * 高
     */
    private float Height;
    /**
     * 视频所有者id
     */
    private String UserUnionId;
    /**
     * 是否已经关注了这个人
     */
    private boolean IsFollowHe;
    private int ProductId;
    /**
     * Starts at 1 for a new object; unparcelling overwrites it with the value that was sent.
     */
    private int status = 1;
    /**
     * imageUrl, check and showCheck are not written to the parcel, so an unparcelled copy has null
     * and false for them.
     */
    private String imageUrl;
    /**
     * check and showCheck have no effect on equals or hashCode, so toggling selection keeps an
     * item's identity.
     */
    private boolean check;
    private boolean showCheck;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public boolean isFollowHe() {
        return IsFollowHe;
    }

    public void setFollowHe(boolean followHe) {
        IsFollowHe = followHe;
    }

    public float getWidth() {
        return Width;
    }

    public void setWidth(float width) {
        Width = width;
    }

    public float getHeight() {
        return Height;
    }

    public void setHeight(float height) {
        Height = height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCommitCount() {
        return CommitCount;
    }

    public void setCommitCount(int commitCount) {
        CommitCount = commitCount;
    }

    public int getClickcount() {
        return clickcount;
    }

    public void setClickcount(int clickcount) {
        this.clickcount = clickcount;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsStar() {
        return IsStar;
    }

    public void setIsStar(int isStar) {
        IsStar = isStar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public String getUserUnionId() {
        return UserUnionId;
    }

    public void setUserUnionId(String userUnionId) {
        UserUnionId = userUnionId;
    }

    public VideoModel() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * without the other shifts every later value.
     */
    protected VideoModel(Parcel in) {
        filekey = in.readString();
        commitcontent = in.readString();
        starcount = in.readInt();
        playcount = in.readInt();
        tagname = in.readString();
        nickname = in.readString();
        headurl = in.readString();
        IsStar = in.readInt();
        CommitCount = in.readInt();
        clickcount = in.readInt();
        isvip = in.readInt();
        videoUrl = in.readString();
        Width = in.readFloat();
        Height = in.readFloat();
        UserUnionId = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, so any value other than 1
        // reads as false.
        IsFollowHe = in.readInt() == 1;
        ProductId = in.readInt();
        status = in.readInt();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are not used. The 18 values are written in a fixed order, with strings, ints and
     * floats as typed and IsFollowHe as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filekey);
        dest.writeString(commitcontent);
        dest.writeInt(starcount);
        dest.writeInt(playcount);
        dest.writeString(tagname);
        dest.writeString(nickname);
        dest.writeString(headurl);
        dest.writeInt(IsStar);
        dest.writeInt(CommitCount);
        dest.writeInt(clickcount);
        dest.writeInt(isvip);
        dest.writeString(videoUrl);
        dest.writeFloat(Width);
        dest.writeFloat(Height);
        dest.writeString(UserUnionId);
        dest.writeInt(IsFollowHe ? 1 : 0);
        dest.writeInt(ProductId);
        dest.writeInt(status);
    }

    /**
     * Parcelable requires this public static CREATOR; Android calls createFromParcel to rebuild an
     * object and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public String getCommitcontent() {
        return commitcontent;
    }

    public void setCommitcontent(String commitcontent) {
        this.commitcontent = commitcontent;
    }

    public int getStarcount() {
        return starcount;
    }

    public void setStarcount(int starcount) {
        this.starcount = starcount;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    /**
     * Two models are equal when this one's filekey is non-null and equals the other's. For
     * example, keys k1 and k1 match, while a model with a null key equals nothing, not even
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoModel && this.filekey != null) {
            return this.filekey.equals(((VideoModel) obj).getFilekey());
        } else {
            return false;
        }
    }

    /**
     * Matches equals: equal keys give equal hashes, and a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        return filekey != null ? filekey.hashCode() : 0;
    }

    /**
     * Returns 0 for every video, so the adapter uses one layout for all of them.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
