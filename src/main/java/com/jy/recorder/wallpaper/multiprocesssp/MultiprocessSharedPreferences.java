package com.jy.recorder.wallpaper.multiprocesssp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences that the wallpaper service and the app both read: reloaded from the file on every
 * call, so a value one process writes is seen by the other.
 */
public class MultiprocessSharedPreferences {

    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
