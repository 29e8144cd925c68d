/*
 * Holds one dubbing clip's file, its span in the video and its volume, plus its x position and
 * width on the timeline. The duration can grow in steps through addDuration. compareTo orders
 * clips by start position alone, so sorting a list puts the clips in playback order.
 */
package com.jy.recorder.bean;

/**
 * One recorded dubbing clip: its file, where it sits in the video (ms), its volume and its place
 * on the timeline. Ordered by start position.
 */
public class DubbingSoundInfo implements Comparable<DubbingSoundInfo> {
    private String path;
    private long startPosition;
    private long endPosition;
    private long duration;
    /**
     * Defaults to 1f, full volume, until setVolume is called.
     */
    private float volume = 1f;
    private float startX;
    private int width;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The float sum is cast back to long on each call, so fractions are lost every time: from 0,
     * three calls of 16.7 give 16, 32, then 48, not 50.
     */
    public void addDuration(float ms) {
        duration += ms;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int compareTo(DubbingSoundInfo other) {
        // Clips with the same start compare as equal even when their other fields differ.
        return Long.compare(startPosition, other.startPosition);
    }
}
