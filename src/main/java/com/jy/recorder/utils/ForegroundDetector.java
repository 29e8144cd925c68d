/*
 * Tracks whether the app has a visible activity by receiving every activity lifecycle callback
 * through one process-wide instance. initialize registers the singleton once and must run before
 * getInstance, which otherwise throws.
 */
package com.jy.recorder.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    private static ForegroundDetector instance;
    private boolean resumed = false;
    /**
     * Counts activities that are started but not yet stopped. It reaches 0 only when the last one
     * stops, so switching activities (B starts before A stops: 1, 2, 1) never marks the app as
     * backgrounded.
     */
    private int startedCount;

    public static ForegroundDetector initialize(Application application) {
        if (instance == null) {
            instance = new ForegroundDetector();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundDetector getInstance() {
        if (instance == null)
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke at least once with parameterised init/get");
        return instance;
    }

    public boolean isForeground() {
        return resumed;
    }

    public boolean isBackground() {
        return !resumed;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount ++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Any resume marks the app as foreground, and it stays that way until the started count
        // drops to zero.
        resumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount --;
        if(startedCount == 0){
            resumed = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
