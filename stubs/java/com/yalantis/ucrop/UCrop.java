// Stand-in for com.yalantis.ucrop.UCrop: starts UCropActivity, which crops the source image around its
// centre to the aspect ratio, scales it down to the maximum size and writes it to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 0x5543;
    public static final int RESULT_ERROR = 0x5545;
    static final String SOURCE = "ucrop.source", OUTPUT = "ucrop.output", ERROR = "ucrop.error",
            RATIO_X = "ucrop.ratioX", RATIO_Y = "ucrop.ratioY", MAX_W = "ucrop.maxW", MAX_H = "ucrop.maxH",
            FORMAT = "ucrop.format";
    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(SOURCE, source).putExtra(OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(RATIO_X, x).putExtra(RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(MAX_W, width).putExtra(MAX_H, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        if (options.format != null) intent.putExtra(FORMAT, options.format.name());
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }

    public static class Options {
        Bitmap.CompressFormat format;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        /** The crop screen here has no controls to hide. */
        public void setHideBottomControls(boolean hide) {}
    }
}
