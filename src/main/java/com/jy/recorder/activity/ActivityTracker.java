/*
 * Keeps ActivityRegistry pointed at the foreground activity. Each resume sets the resumed activity
 * as current and each destroy passes the activity to removeActivity; the other lifecycle callbacks
 * do nothing.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jy.recorder.utils.ActivityRegistry;

/**
 * Registers itself for the application's activity callbacks and keeps ActivityRegistry's current
 * activity: the one last resumed, until it is destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Registration happens in the constructor, so one instance per application is enough; a second
     * instance would also register, and each event would reach the registry twice.
     */
    public ActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume, not create or start, marks the activity the user sees, so going back to an older
        // activity makes it current again.
        ActivityRegistry.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Hands the destroyed activity to removeActivity; what gets cleared is decided by the
        // registry.
        ActivityRegistry.removeActivity(activity);
    }
}
