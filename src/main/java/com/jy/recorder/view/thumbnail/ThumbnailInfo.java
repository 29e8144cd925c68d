package com.jy.recorder.view.thumbnail;

/**
 * One cell of the preview strip: the video's path, the frame's time in ms and the cell's size;
 * type 2 marks a blank placeholder cell at either end.
 */
public class ThumbnailInfo {
    private String path;
    private long position;
    private int width;
    private int height;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
