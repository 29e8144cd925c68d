/*
 * toX and toValue convert between values and pixel x, leaving a thumbWidth margin at each end. A
 * touch-down picks the nearer thumb, and moves drag that thumb while keeping the two at least
 * minCutTime apart. Every later event of the gesture reaches the listener with the raw masked
 * action, except moves when notifyWhileDragging is off. onDraw shades the area outside the range,
 * draws the thumbs as white bars and frames the selection.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range between absoluteMin and absoluteMax (ms); the range never
 * shrinks below min_cut_time. The listener hears each down, move and up with the range.
 */
public class RangeSeekBar extends View {
    public enum Thumb { MIN, MAX }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin, absoluteMax;
    private long selectedMin, selectedMax, minCutTime;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private Thumb pressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setSelectedMinValue(long value) {
        // Clamped into absoluteMin..selectedMax; the minCutTime gap is applied only while
        // dragging.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(long value) {
        float span = absoluteMax - absoluteMin;
        // Example: range 0..10000 ms, width 300 px, thumbWidth 24 px: 5000 gives 24 + 0.5 * 252 =
        // 150. A span of zero or less puts every value at the left margin.
        return thumbWidth + (span <= 0 ? 0 : (value - absoluteMin) / span * (getWidth() - 2 * thumbWidth));
    }

    private long toValue(float x) {
        float w = getWidth() - 2 * thumbWidth;
        // The fraction across the inner track is clamped to 0..1, so touches past either end give
        // absoluteMin or absoluteMax. A view narrower than two thumbs maps every x to absoluteMin.
        float f = w <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbWidth) / w));
        return absoluteMin + Math.round(f * (absoluteMax - absoluteMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            // Ties go to MIN, so overlapping thumbs start with the min thumb.
            pressed = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
        } else if (pressed == null) {
            // Events with no preceding down on this view are left unhandled.
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            long value = toValue(x);
            if (pressed == Thumb.MIN) {
                // Example: max 8000 and minCutTime 2000: dragging min to 7000 stops it at 6000.
                selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
            } else {
                selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
            }
            invalidate();
            if (!notifyWhileDragging) return true;
        }
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressed == Thumb.MIN, pressed);
        }
        // Cleared after notifying, so the up or cancel callback still names the dragged thumb.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) pressed = null;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = toX(selectedMin), r = toX(selectedMax);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, l, getHeight(), paint);
        canvas.drawRect(r, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xffffffff);
        canvas.drawRect(l - thumbWidth, 0, l, getHeight(), paint);
        canvas.drawRect(r, 0, r + thumbWidth, getHeight(), paint);
        canvas.drawRect(l, 0, r, 4, paint);
        canvas.drawRect(l, getHeight() - 4, r, getHeight(), paint);
    }
}
