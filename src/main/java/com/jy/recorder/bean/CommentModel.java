/*
 * Holds one comment on a video together with the comment it replies to. It stores the commenter's
 * id, nickname, avatar and text, the video key and the submission time, plus a parallel set of
 * Reply fields for the replied-to user and content. All values are plain fields copied in and out
 * by getters and setters, with no checks and no derived values.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

/**
 * @description 评论实体
 */
public class CommentModel implements Serializable {

    /**
     * Int ids default to 0 when never set, so from these fields alone code cannot tell an unset Id
     * or ReplyId from one that really is 0.
     */
    private int Id;
    private String UserUnionId;//评论人id
    private String CommitContent;//内容
    private String VideoKey;//视频id
    private String UserNikeName;//评论人昵称
    private String UserHeadImg;//评论人头像
    /**
     * The five Reply fields are independent: setting ReplyId does not fill the other Reply fields,
     * so each must be set on its own.
     */
    private int ReplyId;//回复者id
    private String ReplyUserUnionId;//回复者UserUnionId
    private String ReplyUserNikeName;//回复者昵称
    private String ReplyUserHeadImg;//回复者头像
    private String ReplyCommitContent;//回复的内容
    /**
     * Kept as the String it was set with. Nothing here parses or formats it, so ordering comments
     * by time requires parsing it first.
     */
    private String Committime;//提交评论时间
    private int UserProductId;

    public int getUserProductId() {
        return UserProductId;
    }

    public void setUserProductId(int userProductId) {
        UserProductId = userProductId;
    }

    public String getCommittime() {
        return Committime;
    }

    public void setCommittime(String committime) {
        Committime = committime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getUserUnionId() {
        return UserUnionId;
    }

    public void setUserUnionId(String UserUnionId) {
        this.UserUnionId = UserUnionId;
    }

    public String getUserNikeName() {
        return UserNikeName;
    }

    public void setUserNikeName(String UserNikeName) {
        this.UserNikeName = UserNikeName;
    }

    public String getUserHeadImg() {
        return UserHeadImg;
    }

    public void setUserHeadImg(String UserHeadImg) {
        this.UserHeadImg = UserHeadImg;
    }

    public String getCommitContent() {
        return CommitContent;
    }

    public void setCommitContent(String CommitContent) {
        this.CommitContent = CommitContent;
    }

    public String getVideoKey() {
        return VideoKey;
    }

    public void setVideoKey(String VideoKey) {
        this.VideoKey = VideoKey;
    }

    public int getReplyId() {
        return ReplyId;
    }

    public void setReplyId(int ReplyId) {
        this.ReplyId = ReplyId;
    }

    public String getReplyUserUnionId() {
        return ReplyUserUnionId;
    }

    public void setReplyUserUnionId(String ReplyUserUnionId) {
        this.ReplyUserUnionId = ReplyUserUnionId;
    }

    public String getReplyUserNikeName() {
        return ReplyUserNikeName;
    }

    public void setReplyUserNikeName(String ReplyUserNikeName) {
        this.ReplyUserNikeName = ReplyUserNikeName;
    }

    public String getReplyUserHeadImg() {
        return ReplyUserHeadImg;
    }

    public void setReplyUserHeadImg(String ReplyUserHeadImg) {
        this.ReplyUserHeadImg = ReplyUserHeadImg;
    }

    public String getReplyCommitContent() {
        return ReplyCommitContent;
    }

    public void setReplyCommitContent(String ReplyCommitContent) {
        this.ReplyCommitContent = ReplyCommitContent;
    }


}
