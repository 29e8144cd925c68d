/*
 * Carries one saved work between the works store and the screens that list it: name, file path and
 * thumbnail path, plus when it was saved, how long it runs, its byte size, its kind and its pixel
 * size. No setter checks its value; each field keeps exactly what was set, and unset numbers stay
 * 0.
 */
package com.jy.recorder.bean;

/**
 * A saved work (type 0 video, 1 picture) as the works store keeps it: sizes in bytes, times in
 * milliseconds.
 */
public class MyWork {
    private String name;
    private String path;
    private String thumbnail;
    private long savedTime;
    private long duration;
    private long size;
    /**
     * Not checked against 0 or 1 here; any int is stored as given.
     */
    private int type;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getSavedTime() {
        return savedTime;
    }

    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
