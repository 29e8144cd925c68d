// Stand-in for ImmersionBar under its real name: with(activity) starts the same settings as e.a.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar extends e {
    ImmersionBar(Activity activity) {
        super(activity);
    }

    public static e with(Activity activity) {
        return a(activity);
    }
}
