package com.jy.recorder.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, and the one on screen (kept by ActivityTracker).
 */
public class ActivityRegistry {

    private static final List<Activity> activities = new ArrayList<>();
    private static Activity current;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        if (current == activity) current = null;
    }

    public static void setCurrentActivity(Activity activity) {
        current = activity;
    }

    /** The resumed activity, else the newest open one; null when none is open. */
    public static Activity getCurrentActivity() {
        return current != null ? current : activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAllActivities() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
        current = null;
    }
}
