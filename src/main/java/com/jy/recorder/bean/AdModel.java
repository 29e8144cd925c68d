/*
 * Holds one advertisement entry as plain fields with getters and setters, and can be placed
 * directly in a multi-type list. getItemType() hands back the same Type value the setter stores,
 * so Type both describes the ad and selects its row layout. The class is Serializable, so a whole
 * instance can be passed between Android components or written out with Java serialization.
 */
package com.jy.recorder.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * @description 广告对象model
 */
public class AdModel implements MultiItemEntity, Serializable {
    private String Name;
    private String AppImg;
    private String DownloadUrl;
    /**
     * Read by both getType() and getItemType(), so setting it also changes which row layout a
     * multi-type adapter picks for this ad.
     */
    private int Type;
    private int IsClose;
    private String PakageName;
    private String CreateTime;
    private String Title;
    private String Description;
    private int IsOpenBrowser;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAppImg() {
        return AppImg;
    }

    public void setAppImg(String appImg) {
        AppImg = appImg;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getIsClose() {
        return IsClose;
    }

    public void setIsClose(int isClose) {
        IsClose = isClose;
    }

    public String getPakageName() {
        return PakageName;
    }

    public void setPakageName(String pakageName) {
        PakageName = pakageName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getIsOpenBrowser() {
        return IsOpenBrowser;
    }

    public void setIsOpenBrowser(int isOpenBrowser) {
        IsOpenBrowser = isOpenBrowser;
    }

    /**
     * Required by MultiItemEntity; returns the raw Type field. For example, an ad with Type 2 is
     * laid out with whatever view is registered for item type 2.
     */
    @Override
    public int getItemType() {
        return Type;
    }
}
