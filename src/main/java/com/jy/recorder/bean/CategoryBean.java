/*
 * Describes one tag: its id, name, parent tag id, icon, reference count and two sort ids, with
 * plain getters and setters. toString() yields only the name, so the object can be shown wherever
 * text is expected.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {

    private int TagId;//标签Id
    private String TagName;//标签名
    private int ParentTagId; //父标签Id
    private String TagIcon;//标签icon
    private int RefrenceCount;//标签引用数
    private int RecommenderSortId;//标签推荐分类Id
    private int CatagorySortId;//标签分类Id

    public int getTagId() {
        return TagId;
    }

    public void setTagId(int tagId) {
        TagId = tagId;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public int getParentTagId() {
        return ParentTagId;
    }

    public void setParentTagId(int parentTagId) {
        ParentTagId = parentTagId;
    }

    public String getTagIcon() {
        return TagIcon;
    }

    public void setTagIcon(String tagIcon) {
        TagIcon = tagIcon;
    }

    public int getRefrenceCount() {
        return RefrenceCount;
    }

    public void setRefrenceCount(int refrenceCount) {
        RefrenceCount = refrenceCount;
    }

    public int getRecommenderSortId() {
        return RecommenderSortId;
    }

    public void setRecommenderSortId(int recommenderSortId) {
        RecommenderSortId = recommenderSortId;
    }

    public int getCatagorySortId() {
        return CatagorySortId;
    }

    public void setCatagorySortId(int catagorySortId) {
        CatagorySortId = catagorySortId;
    }

    /**
     * Returns TagName alone, so a list or adapter that renders items with toString() shows the tag
     * name, and two tags with equal names print alike. If TagName was never set, this returns
     * null.
     */
    @Override
    public String toString() {
        return TagName;
    }
}
