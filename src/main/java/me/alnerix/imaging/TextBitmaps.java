/*
 * Renders text into a fixed-size bitmap wrapped as a drawable. Lines come from splitting on
 * newlines, or one character per line for vertical text, and each is centred in an equal band. The
 * folders sit under the external storage root, and saveBitmap creates the parent folder before
 * compressing.
 */
package me.alnerix.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text drawn into bitmaps for stickers, the sticker and work folders, and saving a bitmap to a file.
 */
public class TextBitmaps {
    public static final String WORK_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/imaging/";
    public static final String STICKER_DIR = WORK_DIR + "stickers/";

    /** One character a line, so a TextView shows the text top to bottom. */
    public static String verticalText(String text) {
        // Empty text gives an empty string, which split later turns into one empty line.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) sb.append('\n');
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    public static Drawable createDrawable(Context context, int color, String text, int textSize, int width, int height) {
        return draw(context, color, text.split("\n"), textSize, width, height);
    }

    public static Drawable createVerticalDrawable(Context context, int color, String text, int textSize, int width, int height) {
        return draw(context, color, verticalText(text).split("\n"), textSize, width, height);
    }

    /** Lines centred in a width x height bitmap, the text size fitted to the height. */
    private static Drawable draw(Context context, int color, String[] lines, int textSize, int width, int height) {
        // Sizes are raised to at least 1, since createBitmap rejects zero or negative dimensions.
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        // textSize acts as a floor. Example: height 200 with 4 lines gives bands of 50 and a size
        // of 40, unless textSize is larger.
        paint.setTextSize(Math.max(textSize, (float) height / lines.length * 0.8f));
        Canvas canvas = new Canvas(bitmap);
        float lineHeight = (float) height / lines.length;
        for (int i = 0; i < lines.length; i++) {
            float y = lineHeight * i + lineHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(lines[i], width / 2f, y, paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        File parent = file.getParentFile();
        // If the folder cannot be made, opening the stream fails and false is returned.
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
