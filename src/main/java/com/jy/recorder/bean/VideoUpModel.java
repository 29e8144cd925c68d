/*
 * Carries the details of a published video: caption text, play URL, cover image, tag name, picture
 * width and height, and the recording length. It is a plain holder; no setter checks or converts
 * its value.
 */
package com.jy.recorder.bean;

/**
 * A video being published: what SaveVideo sends after the file is in OSS.
 */
public class VideoUpModel {
    private String commitcontent;
    private String playurl;
    private String coverimg;
    private String tagname;
    private int width;
    private int height;
    private int recodertimespan;

    public String getCommitcontent() {
        return commitcontent;
    }

    public void setCommitcontent(String commitcontent) {
        this.commitcontent = commitcontent;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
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

    public int getRecodertimespan() {
        return recodertimespan;
    }

    public void setRecodertimespan(int recodertimespan) {
        this.recodertimespan = recodertimespan;
    }
}
