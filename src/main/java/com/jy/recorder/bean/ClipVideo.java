package com.jy.recorder.bean;

/**
 * One clip in the clip list: its file, cover image, selection and length in ms.
 */
public class ClipVideo {
    private String path;
    private String thumbPath;
    private boolean selected;
    private long duration;

    public ClipVideo(String path, String thumbPath, boolean selected, long duration) {
        this.path = path;
        this.thumbPath = thumbPath;
        this.selected = selected;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getDuration() {
        return duration;
    }
}
