/*
 * Fetches the system vibrator through the context and vibrates once; nothing happens when the
 * lookup returns null.
 */
package com.jy.recorder.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    /** Vibrates for the given milliseconds. */
    public static void vibrate2(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(millis);
    }
}
