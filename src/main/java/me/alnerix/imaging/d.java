package me.alnerix.imaging;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Picture files: the folder for exported pictures (c) and saving a bitmap as a JPEG (a).
 */
public class d {
    public static final String c = TextBitmaps.WORK_DIR + "export/";

    /** Saves the bitmap to file; returns its path, or null when it could not be written. */
    public static String a(Bitmap bitmap, File file) {
        return TextBitmaps.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90, file) ? file.getAbsolutePath() : null;
    }
}
