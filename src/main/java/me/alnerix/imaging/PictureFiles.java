package me.alnerix.imaging;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Picture files: the folder for exported pictures (EXPORT_DIR) and saving a bitmap as a JPEG
 * (saveJpeg).
 */
public class PictureFiles {
    public static final String EXPORT_DIR = TextBitmaps.WORK_DIR + "export/";

    /** Saves the bitmap to file; returns its path, or null when it could not be written. */
    public static String saveJpeg(Bitmap bitmap, File file) {
        return TextBitmaps.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90, file) ? file.getAbsolutePath() : null;
    }
}
