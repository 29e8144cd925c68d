/*
 * Builds a thumbnail for one video file at one time position. getFrameAtTime decodes the nearest
 * sync frame with MediaMetadataRetriever and scales and crops it into a width by height bitmap
 * kept in the thumbnail field. onFrameLoaded then wraps that bitmap, caches it under
 * "path/position" and shows it on the ImageView. getFrameAtTime must run first, because
 * onFrameLoaded reads the stored field.
 */
package com.jy.recorder.view.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

public class VideoThumbnailTask {
    /**
     * Frame time in milliseconds; it is multiplied by 1000 for the retriever's microsecond
     * argument and is part of the cache key.
     */
    public long position;
    private Bitmap thumbnail;
    private String path;
    private int width;
    private int height;
    private ImageView thumbnailView;

    public VideoThumbnailTask(String path, int width, int height, long position, ImageView thumbnailView) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.position = position;
        this.thumbnailView = thumbnailView;
    }

    /**
     * Returns a new maxWidth by maxHeight bitmap, or null on any exception. Example: 1920x1080
     * into 320x240 gives factors 0.222 and 0.167; the larger one yields a 427x240 centred image
     * with about 53 pixels cut from each side.
     */
    public static Bitmap scaleBitmap(Bitmap oldBitmap, float maxWidth, float maxHeight) {
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap((int) maxWidth, (int) maxHeight,
                    oldBitmap.getConfig());
            Canvas canvas = new Canvas(bmp);
            float bitmapWidth = oldBitmap.getWidth();
            float bitmapHeight = oldBitmap.getHeight();
            Matrix m = new Matrix();
            // Centring the source first lets the later scale about the canvas centre keep it
            // centred.
            m.postTranslate((canvas.getWidth() / 2.0F) - (bitmapWidth / 2),
                    (canvas.getHeight() / 2.0F) - (bitmapHeight / 2));
            float scalW = maxHeight / bitmapHeight;
            float scalH = maxWidth / bitmapWidth;
            // Use the larger factor so the frame covers the whole target, cropping the overflow
            float scal = scalW <= scalH ? scalH : scalW;
            m.postScale(scal, scal, (canvas.getWidth()) / 2.0F,
                    (canvas.getHeight()) / 2.0F);
            canvas.drawBitmap(oldBitmap, m, null);
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    /**
     * Returns true only when this call recycled the bitmap; null or already recycled input gives
     * false.
     */
    public static boolean recycleBitmap(Bitmap mBitmap) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            return mBitmap.isRecycled();
        }
        return false;
    }

    public void getFrameAtTime(VideoPreviewCache videoPreviewCache) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
        media.setDataSource(path);
        // CLOSEST_SYNC takes the nearest key frame, which may differ from the exact time; a null
        // result leaves thumbnail unchanged.
        Bitmap bitmap = media.getFrameAtTime(position * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (bitmap == null) {
            return;
        }

        thumbnail = scaleBitmap(bitmap, width, height);
        recycleBitmap(bitmap);
        } finally {
            try {
                // Runs in finally, so the retriever is freed on the early return and on exceptions
                // too.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onFrameLoaded(VideoPreviewCache videoPreviewCache) {

        BitmapDrawable drawable = new BitmapDrawable(thumbnailView.getResources(), thumbnail);
        videoPreviewCache.addBitmapToCache(path + "/" + position, drawable);

        if (thumbnailView != null && thumbnailView.getTag() != null && thumbnailView.getTag() instanceof ThumbnailInfo) {
            ThumbnailInfo thumbnailInfo = (ThumbnailInfo) thumbnailView.getTag();
            // The view may have been rebound since the request, so it is updated only if its tag
            // still names this path and position; the cache entry is stored either way.
            if (thumbnailInfo.getPosition() == position && TextUtils.equals(path, thumbnailInfo.getPath())) {
                thumbnailView.setImageDrawable(drawable);
            }
        }
    }
}
