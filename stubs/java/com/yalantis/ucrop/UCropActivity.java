// Stand-in for com.yalantis.ucrop.UCropActivity: crops at once, without a screen of its own, and returns
// the written image's Uri (or the error under UCrop.RESULT_ERROR).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.OUTPUT);
        try {
            Bitmap source;
            try (InputStream s = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.SOURCE))) {
                source = BitmapFactory.decodeStream(s);
            }
            if (source == null) throw new IOException("cannot decode the image");
            int w = source.getWidth(), h = source.getHeight();
            float rx = in.getFloatExtra(UCrop.RATIO_X, 0), ry = in.getFloatExtra(UCrop.RATIO_Y, 0);
            if (rx > 0 && ry > 0) {
                if (w * ry > h * rx) w = Math.round(h * rx / ry);
                else h = Math.round(w * ry / rx);
            }
            float scale = Math.min(1f, Math.min((float) in.getIntExtra(UCrop.MAX_W, w) / w, (float) in.getIntExtra(UCrop.MAX_H, h) / h));
            // The crop is always the centred, largest region of the requested ratio: 4000x3000 at
            // 1:1 gives 3000x3000 taken from x=500, where the library lets the user move and size
            // it.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            String format = in.getStringExtra(UCrop.FORMAT);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 90, out);
            }
            // Only the output Uri is returned; the library's result also carries the crop's aspect
            // ratio, width, height and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        }
        finish();
    }
}
