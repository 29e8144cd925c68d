// Stand-in for com.nanchen.compresshelper.CompressHelper: decodes an image file scaled down to fit the
// maximum width and height.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CompressHelper {
    private final float maxWidth, maxHeight;

    private CompressHelper(Builder builder) {
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
    }

    /** The image fitted into maxWidth x maxHeight (never enlarged); null when it cannot be decoded. */
    public Bitmap compressToBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int w = options.outWidth, h = options.outHeight;
        if (w <= 0 || h <= 0) return null;
        float scale = Math.min(1f, Math.min(maxWidth / w, maxHeight / h));
        int targetW = Math.max(1, Math.round(w * scale)), targetH = Math.max(1, Math.round(h * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (w / (options.inSampleSize * 2) >= targetW && h / (options.inSampleSize * 2) >= targetH) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
    }

    public static class Builder {
        private float maxWidth = Float.MAX_VALUE, maxHeight = Float.MAX_VALUE;

        public Builder(Context context) {}

        // The format and quality apply to compressed files; no caller asks for one, only for a bitmap.
        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            return this;
        }

        public Builder setQuality(int quality) {
            return this;
        }

        /** Maximum width in pixels. */
        public Builder setMaxWidth(float width) {
            maxWidth = width;
            return this;
        }

        /** Maximum height in pixels. */
        public Builder setMaxHeight(float height) {
            maxHeight = height;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
