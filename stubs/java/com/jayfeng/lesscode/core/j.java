// Stand-in for the display helper of com.jayfeng.lesscode.core: screen width and dp to px.
package com.jayfeng.lesscode.core;

import android.content.Context;
import android.content.res.Resources;

public class j {
    /** Screen width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to px. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
