package com.jy.recorder.animation;

import android.animation.TimeInterpolator;

/**
 * Eases the floating window out past its end size and back, so it settles with a small bounce.
 */
public class FloatWindowInterpolator implements TimeInterpolator {
    private static final float TENSION = 1.5f;

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
    }
}
