package com.jy.recorder.bean;

/**
 * A local audio file: its title, path and duration in milliseconds.
 */
public class Music {
    private final String name;
    private final String path;
    private final long duration;

    public Music(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
