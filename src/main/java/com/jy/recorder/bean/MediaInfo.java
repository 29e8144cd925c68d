/*
 * Plain mutable holder for one media item's text, image and cover links, file path, duration and
 * size, read and written through getters and setters. Nothing here checks or formats the values.
 */
package com.jy.recorder.bean;

public class MediaInfo {
    private String description;
    private String tag;
    /**
     * Stored as an int with no unit attached, so callers must agree on the unit when they set it
     * and read it.
     */
    private int duration;
    private int size;
    private String title;
    private String coverUrl;
    private String author;
    private String subtitle;
    private String filePath;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Leaves every String field null and both numbers at 0.
     */
    public MediaInfo() {
    }

    /**
     * Fills only description, tag, duration and size; title, subtitle, author, coverUrl, imageUrl
     * and filePath stay null until their setters run.
     */
    public MediaInfo(String description, String tag, int duration, int size) {
        this.description = description;
        this.tag = tag;
        this.duration = duration;
        this.size = size;
    }
}
