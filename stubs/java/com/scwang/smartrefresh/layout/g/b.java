// Stand-in for SmartRefreshLayout's density helper (obfuscated name g.b).
package com.scwang.smartrefresh.layout.g;

import android.content.res.Resources;

public class b {
    /** dp to px. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
