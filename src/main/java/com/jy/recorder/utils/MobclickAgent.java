package com.jy.recorder.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics entry. There is no analytics service here, so events and page changes are
 * logged.
 */
public class MobclickAgent {

    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    /** Page paused. */
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** Page resumed. */
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }
}
