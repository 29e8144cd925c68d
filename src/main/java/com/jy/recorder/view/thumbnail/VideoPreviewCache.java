/*
 * Supplies video thumbnails to ImageViews. A hit in an in-memory LRU keyed by path and position
 * sets the image at once; a miss queues a task. One RxJava observable, created on the first miss,
 * loops on a single-thread executor: it takes tasks from the queue under a lock, has each load its
 * frame, and passes it to the main thread, where onFrameLoaded finishes it. The queue holds at
 * most ten tasks, dropping the oldest, and serves the newest first when more than five wait.
 * addBitmapToCache lets tasks store results; evicted bitmaps are kept as soft references.
 */
package com.jy.recorder.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.jy.recorder.view.VideoPreviewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoPreviewCache {
    private VideoPreviewHelper mVPHelper;
    private Context mContext;

    private Set<SoftReference<Bitmap>> mBitmapSoftRefs;
    private List<VideoThumbnailTask> mThumbnailTasks;
    private Lock mLock;
    private Condition mCondition;
    /**
     * Controls the worker loop; each miss sets it to true and nothing shown here clears it, so the
     * worker keeps polling.
     */
    private boolean isReady = true;

    private LruCache<String, BitmapDrawable> mThumbnailsCache;

    private Observable<VideoThumbnailTask> mTaskObservable;

    public VideoPreviewCache(final Context context, VideoPreviewHelper helper) {
        this.mContext = context;
        this.mVPHelper = helper;

        // Budget in kilobytes, half the maximum heap: a 256 MB heap gives 131072 KB, the same unit
        // sizeOf returns.
        final int cacheSize = Math.round(Runtime.getRuntime().maxMemory() * 0.50f / 1024);
        Log.d("DANNY", "LruCache Size=" + cacheSize + " kb");

        mThumbnailsCache = new LruCache<String, BitmapDrawable>(cacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key,
                                        BitmapDrawable oldValue, BitmapDrawable newValue) {
                // Evicted or replaced bitmaps are not recycled here; they are kept in
                // mBitmapSoftRefs, so views still showing them stay valid.
                if (oldValue != null) {
                    mBitmapSoftRefs.add(new SoftReference<>(oldValue.getBitmap()));
                }
            }

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Size in kilobytes with a floor of 1: a 160x90 ARGB_8888 bitmap is 57600 bytes,
                // or 56 KB, and anything under 1024 bytes still counts as 1.
                final int bitmapSize = getBitmapDrawableByteCount(value) / 1024;
                return bitmapSize == 0 ? 1 : bitmapSize;
            }
        };

        // Synchronized because entryRemoved runs on whatever thread calls put or triggers
        // eviction.
        mBitmapSoftRefs = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        mThumbnailTasks = new LinkedList<>();
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
    }

    /**
     * Uses the allocation size on KitKat and later, tries getByteCount by reflection below API 12,
     * and otherwise falls back to row bytes times height.
     */
    public static int getBitmapDrawableByteCount(BitmapDrawable drawable) {
        if (drawable == null || drawable.getBitmap() == null) {
            return 0;
        }

        Bitmap bitmap = drawable.getBitmap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            try {
                Method mtd = Bitmap.class.getMethod("getByteCount");
                if (mtd != null) {
                    return (Integer) mtd.invoke(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static boolean canGetBitmap(Drawable drawable) {
        return drawable != null && drawable instanceof BitmapDrawable && isBitmapValid(
                ((BitmapDrawable) drawable).getBitmap());
    }

    public static boolean isBitmapValid(final Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0
                && bitmap.getHeight() > 0;
    }


    public void getThumbnailAt(String videoPath, int extractW, int extractH, long position, ImageView imageView) {
        if (TextUtils.isEmpty(videoPath) || imageView == null) {
            return;
        }

        // The key has no extract size, so requests for the same position at different sizes share
        // one entry.
        Drawable drawable = mThumbnailsCache.get(videoPath + "/" + position);
        if (canGetBitmap(drawable)) {
            imageView.setImageDrawable(drawable);
            return;
        }

        isReady = true;

        VideoThumbnailTask task = new VideoThumbnailTask(videoPath, extractW, extractH, position, imageView);
        mLock.lock();
        try {
            // The signal wakes a worker waiting in getThumbnailTask; beyond ten queued tasks the
            // oldest is dropped, and its view gets no image from this queue.
            mThumbnailTasks.add(task);
            mCondition.signal();

            if (mThumbnailTasks.size() > 10) {
                mThumbnailTasks.remove(0);
            }
        } finally {
            mLock.unlock();
        }

        // Created once; the error and completion handlers reset it to null so the next miss builds
        // a new one.
        if (mTaskObservable == null) {
            mTaskObservable = Observable.create(new ObservableOnSubscribe<VideoThumbnailTask>() {
                @Override
                public void subscribe(ObservableEmitter<VideoThumbnailTask> e) throws Exception {
                    while (isReady) {
                        VideoThumbnailTask task = getThumbnailTask();

                        if (task != null) {
                            try {
                                // Load errors are swallowed and the task is still emitted, so
                                // onFrameLoaded runs for it on the main thread.
                                task.getFrameAtTime(VideoPreviewCache.this);
                            } catch (Throwable ex) {
                            }

                            e.onNext(task);
                        }
                    }

                }
            });
            // Each new subscription creates its own single-thread executor.
            mTaskObservable
                    .subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))// ExecutorService 单线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<VideoThumbnailTask>() {

                        @Override
                        public void accept(VideoThumbnailTask videoThumbnailTask) throws Exception {
                            if (videoThumbnailTask != null) {
                                videoThumbnailTask.onFrameLoaded(VideoPreviewCache.this);
                            }
                        }
                    }, new Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mTaskObservable = null;
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            mTaskObservable = null;
                        }
                    });
        }
    }

    public void addBitmapToCache(String key, BitmapDrawable value) {
        mThumbnailsCache.put(key, value);
    }

    /**
     * Waits up to 500 ms when the queue is empty; with more than five tasks it takes the newest (7
     * queued returns the last), otherwise the oldest (3 queued returns the first). Returns null on
     * timeout or interruption.
     */
    private VideoThumbnailTask getThumbnailTask() {
        mLock.lock();
        try {
            if (mThumbnailTasks.size() == 0) {
                mCondition.await(500, TimeUnit.MILLISECONDS);
            }

            if (mThumbnailTasks.size() > 5) {
                int last = mThumbnailTasks.size() - 1;
                VideoThumbnailTask task = mThumbnailTasks.remove(last);
                return task;
            } else if (mThumbnailTasks.size() > 0) {
                return mThumbnailTasks.remove(0);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            mLock.unlock();
        }
    }
}
