/*
 * Fills the view with a vertical gradient, from half-transparent black at the bottom to fully
 * transparent at the top.
 */
package com.jy.recorder.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ShadowView extends View {
    private Drawable shadow;

    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawable is created once and reused; its bounds are reset on every draw so that it
        // follows size changes.
        if (shadow == null) {
            shadow = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {0x80000000, 0x40000000, 0x00000000}
            );
        }
        shadow.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        shadow.draw(canvas);
    }
}
