/*
 * Loads the system build.prop file from the device's root directory into a Properties object and
 * exposes lookups over it. Every getInstance call builds a new object and rereads the file, and a
 * read failure reaches the caller as IOException.
 */
package com.jy.recorder.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProp {

    private final Properties props = new Properties();

    /**
     * try-with-resources closes the stream even when load throws, and the IOException propagates
     * out of the constructor, so no partly loaded instance is returned.
     */
    private BuildProp() throws IOException {
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            props.load(in);
        }
    }

    public boolean containsKey(final Object key) {
        return props.containsKey(key);
    }

    public boolean containsValue(final Object value) {
        return props.containsValue(value);
    }

    /**
     * These are Properties' own views, so removing an entry or key through them changes this
     * object's data.
     */
    public Set<Map.Entry<Object, Object>> entries() {
        return props.entrySet();
    }

    public String getProperty(String key) {
        return props.getProperty(key);
    }

    /**
     * Returns defaultValue only when the key is absent.
     */
    public String getPropertyOrDefault(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }

    public boolean isEmpty() {
        return props.isEmpty();
    }

    public Enumeration<Object> keys() {
        return props.keys();
    }

    public Set<Object> keySet() {
        return props.keySet();
    }

    public int size() {
        return props.size();
    }

    public Collection<Object> values() {
        return props.values();
    }

    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }
}
