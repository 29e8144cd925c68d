package me.alnerix.imaging.core;

import java.io.Serializable;

/**
 * A text sticker as the text editor made it: the text and colour, a rowCount x rowCount grid of
 * copies each scaled by scale inside a contentWidth x contentHeight area, vertical or not, and the
 * measured size of one copy.
 */
public class IMGText implements Serializable {
    private final String text;
    private final int color;
    private final int rowCount;
    private final float scale;
    private final int contentWidth;
    private final int contentHeight;
    private final boolean vertical;
    private final float space;
    private final float bitmapWidth;
    private final float bitmapHeight;

    public IMGText(String text, int color, int rowCount, float scale, int contentWidth, int contentHeight,
                   boolean vertical, float space, float bitmapWidth, float bitmapHeight) {
        this.text = text;
        this.color = color;
        this.rowCount = rowCount;
        this.scale = scale;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.vertical = vertical;
        this.space = space;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getRowCount() {
        return rowCount;
    }

    public float getScale() {
        return scale;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public boolean isVertical() {
        return vertical;
    }

    public float getSpace() {
        return space;
    }

    public float getBitmapWidth() {
        return bitmapWidth;
    }

    public float getBitmapHeight() {
        return bitmapHeight;
    }
}
