/*
 * Holds the picture, the strokes drawn with the finger and the stickers placed on it, all in the
 * picture's pixel coordinates. onDraw and onTouchEvent convert between view and picture pixels
 * using the view-to-picture size ratio, so strokes and stickers stay put when the view is resized.
 * Strokes and stickers live in two lists: strokes are drawn first, then stickers on top in the
 * order added, and the last sticker added wins a touch. The field editing remembers which sticker
 * a tap sent to the text editor, so updateStickerText can replace that sticker's picture when the
 * edited text comes back.
 */
package me.alnerix.imaging.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.alnerix.imaging.IMGTextEditActivity;
import me.alnerix.imaging.TextBitmaps;
import me.alnerix.imaging.core.DoodleMode;
import me.alnerix.imaging.core.IMGMode;
import me.alnerix.imaging.core.IMGText;
import me.alnerix.imaging.widget.ImgEditOptionsLayout;

/**
 * A transparent canvas laid over a picture of the image's size: doodles (free lines and shapes) in
 * DOODLE mode, text and picture stickers dragged in TEXT and PIC mode (a tap on a text sticker
 * opens the text editor again). exportBitmap draws it all at the image's own size.
 */
public class IMGView extends View {
    private Bitmap image;
    private IMGMode mode = IMGMode.NONE;
    private DoodleMode doodleMode = DoodleMode.LINE;
    private int penColor = 0xffff0000;
    private float doodleWidth = 10f;
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Sticker> stickers = new ArrayList<>();
    private Stroke current;
    /**
     * Sticker under the finger between ACTION_DOWN and ACTION_UP; null when the touch began
     * outside every sticker.
     */
    private Sticker dragged;
    /**
     * Kept after the touch ends, unlike dragged, because the edited text arrives later through
     * updateStickerText.
     */
    private Sticker editing;
    /**
     * lastX/lastY give the per-move drag offset; downX/downY tell a tap from a drag on release.
     */
    private float lastX, lastY, downX, downY;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void setMyLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
    }

    public DoodleMode getDoodleMode() {
        return doodleMode;
    }

    public void setDoodleMode(DoodleMode doodleMode) {
        this.doodleMode = doodleMode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setDoodleWidth(float width) {
        doodleWidth = width;
    }

    /** True while nothing has been drawn or added. */
    public boolean isIdle() {
        return strokes.isEmpty() && stickers.isEmpty();
    }

    public void reset() {
        strokes.clear();
        stickers.clear();
        editing = null;
        invalidate();
    }

    public void addStickerBitmap(int id, Bitmap bitmap) {
        if (bitmap == null || image == null) return;
        Sticker s = new Sticker(id, bitmap, null);
        // fitted into a third of the image
        s.scale = Math.min(1f, Math.min(image.getWidth() / 3f / bitmap.getWidth(), image.getHeight() / 3f / bitmap.getHeight()));
        s.x = image.getWidth() / 2f;
        s.y = image.getHeight() / 2f;
        stickers.add(s);
        invalidate();
    }

    public void addStickerText(int id, IMGText text) {
        Bitmap bitmap = textBitmap(text);
        addStickerBitmap(id, bitmap);
        // addStickerBitmap adds nothing when the picture or bitmap is missing, so the last sticker
        // is checked to be the one holding this bitmap before the text is attached to it.
        if (!stickers.isEmpty() && stickers.get(stickers.size() - 1).bitmap == bitmap) {
            stickers.get(stickers.size() - 1).text = text;
        }
    }

    /** Replaces the text sticker last opened in the editor. */
    public void updateStickerText(IMGText text) {
        if (editing == null || text == null) return;
        editing.bitmap = textBitmap(text);
        editing.text = text;
        invalidate();
    }

    public Bitmap exportBitmap() {
        if (image == null) return null;
        // The bitmap is only the overlay at picture size: it starts transparent and the picture
        // itself is not drawn into it.
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(out));
        return out;
    }

    /** The text editor's grid: rowCount x rowCount copies of the text, each scaled, in one bitmap. */
    private Bitmap textBitmap(IMGText t) {
        int bw = Math.max(1, Math.round(t.getBitmapWidth()));
        int bh = Math.max(1, Math.round(t.getBitmapHeight()));
        Drawable d = t.isVertical()
                ? TextBitmaps.createVerticalDrawable(getContext(), t.getColor(), t.getText(), 10, bw, bh)
                : TextBitmaps.createDrawable(getContext(), t.getColor(), t.getText(), 10, bw, bh);
        Bitmap one = ((BitmapDrawable) d).getBitmap();
        int rows = Math.max(1, t.getRowCount());
        float scale = t.getScale();
        // With one row the bitmap is just the scaled text; with more rows it takes the content
        // size from IMGText and splits it into rows x rows cells.
        int w = rows == 1 ? Math.round(bw * scale) : t.getContentWidth();
        int h = rows == 1 ? Math.round(bh * scale) : t.getContentHeight();
        Bitmap out = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        float cw = (float) w / rows, ch = (float) h / rows;
        for (int i = 0; i < rows * rows; i++) {
            // Each copy is centred in its cell: with rows = 2 and w = 400, cw = 200, and i = 3
            // falls in column 1, row 1, so cx = 200 * 1.5 = 300.
            float cx = cw * (i % rows + 0.5f), cy = ch * (i / rows + 0.5f);
            c.drawBitmap(one, null, new RectF(cx - bw * scale / 2, cy - bh * scale / 2,
                    cx + bw * scale / 2, cy + bh * scale / 2), null);
        }
        return out;
    }

    private float viewScale() {
        // Falls back to 1 before layout (width 0) or with no picture, so touch coordinates are
        // never divided by zero.
        return image == null || getWidth() == 0 ? 1f : (float) getWidth() / image.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) return;
        canvas.save();
        float s = viewScale();
        // The vertical factor is computed on its own so a view whose aspect differs from the
        // picture's still maps edge to edge; it reuses the horizontal one when a height is 0.
        canvas.scale(s, (image.getHeight() == 0 || getHeight() == 0) ? s : (float) getHeight() / image.getHeight());
        drawContent(canvas);
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        for (Stroke stroke : strokes) stroke.draw(canvas);
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in NONE mode lets touches reach whatever lies beneath; returning true
        // otherwise is what brings the later MOVE and UP events here.
        if (image == null || mode == IMGMode.NONE) return false;
        float s = viewScale();
        float sy = (image.getHeight() == 0 || getHeight() == 0) ? s : (float) getHeight() / image.getHeight();
        // Touch points are turned into picture pixels: with a 1000-pixel-wide picture in a
        // 500-pixel-wide view, s = 0.5 and a touch at x = 100 lands at x = 200.
        float x = event.getX() / s, y = event.getY() / sy;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                if (mode == IMGMode.DOODLE) {
                    // The stroke is stored on touch down, so even a tap without movement leaves a
                    // stroke.
                    current = new Stroke(doodleMode, penColor, doodleWidth, x, y);
                    strokes.add(current);
                } else {
                    dragged = null;
                    // Searched from the end because later stickers are drawn on top, so the
                    // topmost one under the finger is picked.
                    for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                        if (stickers.get(i).bounds().contains(x, y)) dragged = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.to(x, y);
                if (dragged != null) {
                    // Moved by the step since the previous event, not to the finger's position, so
                    // the sticker keeps its offset from where it was grabbed.
                    dragged.x += x - lastX;
                    dragged.y += y - lastY;
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within 10 picture pixels of the start on both axes counts as a tap,
                // which on a text sticker reopens the editor with its text.
                boolean tap = Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10;
                if (tap && dragged != null && dragged.text != null && getContext() instanceof Activity) {
                    editing = dragged;
                    Intent intent = new Intent(getContext(), IMGTextEditActivity.class);
                    intent.putExtra("imgtext", dragged.text);
                    ((Activity) getContext()).startActivityForResult(intent, ImgEditOptionsLayout.REQUEST_EDIT_TEXT);
                }
                current = null;
                dragged = null;
                break;
        }
        invalidate();
        return true;
    }

    private static class Sticker {
        final int id;
        Bitmap bitmap;
        IMGText text;
        float x, y, scale = 1f;

        Sticker(int id, Bitmap bitmap, IMGText text) {
            this.id = id;
            this.bitmap = bitmap;
            this.text = text;
        }

        RectF bounds() {
            float w = bitmap.getWidth() * scale / 2, h = bitmap.getHeight() * scale / 2;
            return new RectF(x - w, y - h, x + w, y + h);
        }
    }

    private static class Stroke {
        final DoodleMode mode;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        final float x0, y0;
        float x1, y1;

        Stroke(DoodleMode mode, int color, float width, float x, float y) {
            this.mode = mode;
            paint.setColor(color);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // SHAPE5 and SHAPE6 are filled versions of the rectangle and oval that SHAPE1 and
            // SHAPE2 outline.
            paint.setStyle(mode == DoodleMode.SHAPE5 || mode == DoodleMode.SHAPE6 ? Paint.Style.FILL : Paint.Style.STROKE);
            path.moveTo(x, y);
            x0 = x1 = x;
            y0 = y1 = y;
        }

        void to(float x, float y) {
            // The path records every point for LINE; the shapes only use the start point and the
            // latest one.
            path.lineTo(x, y);
            x1 = x;
            y1 = y;
        }

        void draw(Canvas c) {
            // The shapes fill the rectangle spanned by the start point and the latest point, so
            // dragging in any direction works.
            RectF r = new RectF(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
            switch (mode) {
                case LINE: c.drawPath(path, paint); break;
                case SHAPE1: case SHAPE5: c.drawRect(r, paint); break;
                case SHAPE2: case SHAPE6: c.drawOval(r, paint); break;
                case SHAPE7: c.drawRoundRect(r, 20, 20, paint); break;
                default:
                    c.drawLine(x0, y0, x1, y1, paint);
                    if (mode == DoodleMode.SHAPE4) { // arrow head
                        // The arrow head's two strokes are three times the pen width long and
                        // leave the tip 0.5 radian either side of the line's direction back toward
                        // its start.
                        double a = Math.atan2(y1 - y0, x1 - x0), l = paint.getStrokeWidth() * 3;
                        c.drawLine(x1, y1, (float) (x1 - l * Math.cos(a - 0.5)), (float) (y1 - l * Math.sin(a - 0.5)), paint);
                        c.drawLine(x1, y1, (float) (x1 - l * Math.cos(a + 0.5)), (float) (y1 - l * Math.sin(a + 0.5)), paint);
                    }
            }
        }
    }
}
