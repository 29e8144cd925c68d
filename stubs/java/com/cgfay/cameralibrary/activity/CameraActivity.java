// Stand-in for com.cgfay.cameralibrary.activity.CameraActivity, a camera recording screen: it opens the
// system's video capture, copies the recorded video into the app's movie folder and hands its path to
// the callback.
package com.cgfay.cameralibrary.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    /** Told the path of the recorded video. */
    public interface OnVideoRecordedListener {
        void onVideoRecorded(String path);
    }

    private static OnVideoRecordedListener callback;

    public static void start(Activity activity, OnVideoRecordedListener listener) {
        callback = listener;
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null && callback != null) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                callback.onVideoRecorded(file.getPath());
            } catch (IOException e) {
                file.delete();
            }
        }
        callback = null;
        finish();
    }
}
