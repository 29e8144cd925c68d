/*
 * Groups a title and a list of items under one adapter view type that is fixed at construction.
 */
package com.jy.recorder.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SectionBean<T> implements MultiItemEntity {
    private String title;
    private List<T> items;
    private int itemType;

    public SectionBean(int type) {
        itemType = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Accepts only an ArrayList, though the getter returns List; items stay null until this is
     * called.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
