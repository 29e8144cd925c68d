// Stand-in for the display helper of com.jayfeng.lesscode.core (DisplayLess): screen width and dp to px.
package com.jayfeng.lesscode.core;

import android.content.Context;
import android.content.res.Resources;

public class DisplayLess {
    /** Screen width in pixels. */
    public static int $width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to px. */
    public static int $dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
