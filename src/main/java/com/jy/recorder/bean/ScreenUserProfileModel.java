/*
 * Holds one user's profile: identifiers and text such as nickname, birthday and avatar link, four
 * counters, a sex code and two follow flags. All fields are private behind getters and setters,
 * and the class is Serializable so a profile can be passed or stored whole.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

public class ScreenUserProfileModel implements Serializable {

    /**
     * Field names begin with a capital, and the accessor names drop that casing; for example,
     * getHeadUrl reads HeadUrl.
     */
    private String UserUnionId;
    private String Birthday;
    private String HeadUrl;
    private String NickName;
    /**
     * Starts at 1, the same value as UserModel.GENDER_BOY, so a profile whose sex is never set
     * reads as that code.
     */
    private int Sex = 1;
    /**
     * The int counters start at 0 until set, and the String fields start as null.
     */
    private int StarCount;
    private int UploadVideoCount;
    private int FansCount;
    private int FollowCount;
    private String UserCommit;
    /**
     * Both follow flags default to false and use is-prefixed getters, isQueryUserIsFollow and
     * isQueryUserIsFollowEach.
     */
    private boolean QueryUserIsFollow;
    private boolean QueryUserIsFollowEach;

    public boolean isQueryUserIsFollow() {
        return QueryUserIsFollow;
    }

    public void setQueryUserIsFollow(boolean queryUserIsFollow) {
        QueryUserIsFollow = queryUserIsFollow;
    }

    public boolean isQueryUserIsFollowEach() {
        return QueryUserIsFollowEach;
    }

    public void setQueryUserIsFollowEach(boolean queryUserIsFollowEach) {
        QueryUserIsFollowEach = queryUserIsFollowEach;
    }

    public String getUserUnionId() {
        return UserUnionId;
    }

    public void setUserUnionId(String userUnionId) {
        UserUnionId = userUnionId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getUserCommit() {
        return UserCommit;
    }

    public void setUserCommit(String userCommit) {
        UserCommit = userCommit;
    }

    public String getHeadUrl() {
        return HeadUrl;

    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public int getUploadVideoCount() {
        return UploadVideoCount;
    }

    public void setUploadVideoCount(int uploadVideoCount) {
        UploadVideoCount = uploadVideoCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public int getStarCount() {
        return StarCount;
    }

    public void setStarCount(int starCount) {
        StarCount = starCount;
    }
}
