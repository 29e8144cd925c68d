/*
 * Draws a pale disc, then a wave-topped fill clipped to the disc, then the percentage text.
 * setProgress only clamps the value and redraws; no animation runs, so the wave stays still.
 */
package com.jy.recorder.view.waterwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress view: a circle filled with water up to the progress level, with a wave on its
 * surface and the percentage in the middle.
 */
public class WaterWaveProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;

    public WaterWaveProgress(Context context) {
        super(context);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the smaller side and is centred, so a non-square view gets an inscribed
        // disc.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE3F2FD);
        canvas.drawCircle(cx, cy, r, paint);

        // Surface height: progress 0 puts it at the bottom (cy + r), 50 at the centre, and 100 at
        // the top (cy - r).
        float level = cy + r - 2 * r * progress / 100f;
        path.reset();
        path.moveTo(cx - r, level);
        // One sine period spans the diameter, sampled every 4 px, with an amplitude of 5% of the
        // radius; for r = 100 that is 5 px.
        for (float x = -r; x <= r; x += 4) {
            path.lineTo(cx + x, level + (float) Math.sin(x / r * Math.PI * 2) * r * 0.05f);
        }
        // Going down the right side and back along the bottom turns the wave line into a filled
        // body; the circle clip cuts the square corners away.
        path.lineTo(cx + r, cy + r);
        path.lineTo(cx - r, cy + r);
        path.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(circle);
        paint.setColor(0xFF42A5F5);
        canvas.drawPath(path, paint);
        canvas.restore();

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 3);
        // The text is a third of the radius in size. Lowering the baseline by r/9 puts the digits
        // roughly at the centre.
        canvas.drawText(progress + "%", cx, cy + r / 9, paint);
    }
}
