/*
 * Background thread that takes evenly spaced frames from a video file between two positions in
 * milliseconds. It scales each frame to the requested width, saves it as a JPEG in a thumbnail
 * folder for that video, and posts the path and time to a Handler. A frame already on disk under
 * the same size-and-position name is posted without decoding again. Setting exit stops the loop
 * before the next frame, and the retriever is released once the loop ends.
 */
package com.jy.recorder.view.thumbnail;

import com.jy.recorder.bean.VideoEditInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExtractThumbThread extends Thread {
    private static final String TAG = "ExtractThumbThread";

    /**
     * Read once per frame in run, so a frame already being extracted still finishes.
     */
    public volatile boolean exit = false;

    private String videoPath;
    private long startPosition;
    private long endPosition;

    private int thumbnailsCount;

    private int extractW;
    private int extractH;

    private Handler handler;
    public static final int MSG_SAVE_A_THUMB_SUCCESS = 0;

    public ExtractThumbThread(int extractW, int extractH, Handler handler, String videoPath,
                              long startPosition,
                              long endPosition, int thumbnailsCount) {
        super();
        this.videoPath = videoPath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;

        this.extractW = extractW;
        this.extractH = extractH;
        this.handler = handler;
    }

    public void run() {
        super.run();

        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            Log.e(TAG, "video file not exists");
            return;
        }

        File thumbDir = new File(FileUtils2.THUMBNAIL_DIR + FileUtils2.removeExtension(videoFile.getName()) + "/");
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }

        String thumbPath = thumbDir.getAbsolutePath() + "/";
        Log.d(TAG, "thumb path:" + thumbPath);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
        } catch (Exception ex) {
            ex.printStackTrace();
            try { retriever.release(); } catch (IOException ignored) { }
            return;
        }

        // Needs thumbnailsCount of at least 2, since the divisor is count minus one; 0 to 10000 ms
        // with 5 thumbnails gives interval 2500 and positions 0, 2500, 5000, 7500.
        long interval = (endPosition - startPosition) / (thumbnailsCount - 1);
        for (int i = 0; i < thumbnailsCount; i++) {
            if (exit) {
                break;
            }
            long position = startPosition + interval * i;

            // With spacing above a second, the last frame is taken 800 ms before the end; in the
            // example above it is 9200 rather than 10000.
            if (i == thumbnailsCount - 1) {
                if (interval > 1000) {
                    position = endPosition - 800;
                } else {
                    position = endPosition;
                }
            }

            // The name holds size and position, so thumbnails of different sizes for the same time
            // are stored as separate files.
            String thumbnailName = extractW + "-" + extractH + "-" + position + ".jpg";
            Log.d(TAG, i + " extract thumb:" + thumbnailName);

            // The path is posted whether or not extraction wrote a file, so the receiver may get a
            // path to a missing file.
            File thumbnailFile = new File(thumbPath + thumbnailName);
            if (!thumbnailFile.exists()) {
                // 提取帧 并保存
                extractFrame(retriever, position, thumbPath, thumbnailName);
            }

            // 发送
            sendAPic(thumbPath + thumbnailName, position);
        }

        try { retriever.release(); } catch (IOException ignored) { }
    }

    private boolean extractFrame(MediaMetadataRetriever retriever, long position, String path, String thumbnailName) {
        // getFrameAtTime takes microseconds, hence the factor of 1000; OPTION_CLOSEST_SYNC returns
        // the nearest sync frame, which may lie at a different time than position.
        Bitmap frame = retriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            // 提取帧没有成功
            return false;
        } else {
            // 先缩放到合适的大小
            Bitmap thumb = scaleImage(frame);

            // 保存
            saveImageToSDForEdit(thumb, path, thumbnailName);

            // 释放
            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }
            return true;
        }
    }


    /**
     * Returns "" for a null image; otherwise it returns the absolute path even when writing failed
     * and the file was deleted.
     */
    private String saveImageToSDForEdit(Bitmap image, String path, String name) {
        if (image == null) {
            return "";
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        File yourFile = new File(file, name);
        try {
            FileOutputStream fos = new FileOutputStream(yourFile);
            try {
                // JPEG quality 80; a false result is turned into an IOException so the partial
                // file is deleted below.
                if (!image.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            yourFile.delete();
        }
        return yourFile.getAbsolutePath();
    }

    /**
     * Scales both axes by extractW over the source width, so 1280x720 with extractW 160 becomes
     * 160x90; extractH plays no part. The source bitmap is recycled, so the caller must not use it
     * afterwards.
     */
    private Bitmap scaleImage(Bitmap image) {
        int imageWidth = image == null ? 0 : image.getWidth();
        int imageHeight = image == null ? 0 : image.getHeight();

        if (image == null || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }

        float scaleW = extractW * 1.0f / imageWidth;

        Matrix m = new Matrix();
        m.postScale(scaleW, scaleW);
        Bitmap result = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, m, true);

        if (!image.isRecycled()) {
            image.recycle();
        }

        return result;
    }

    /**
     * Without a handler, nothing is posted.
     */
    private void sendAPic(String path, long position) {
        if (handler == null) {
            return;
        }

        VideoEditInfo frameInfo = new VideoEditInfo();
        frameInfo.path = path;
        frameInfo.time = position;

        // Delivered on the handler's thread, with a VideoEditInfo as obj.
        Message msg = handler.obtainMessage(MSG_SAVE_A_THUMB_SUCCESS);
        msg.obj = frameInfo;
        handler.sendMessage(msg);
    }
}
