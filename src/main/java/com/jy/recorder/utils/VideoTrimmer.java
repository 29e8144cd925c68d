package com.jy.recorder.utils;

import android.os.Handler;
import android.util.Log;

public class VideoTrimmer {

    private static final String TAG = "JIYW-VideoClip";

    public interface TrimCallback {
        void onSuccess();

        void onProgress(int step, int syncStep);

        void onFailure();
    }

    /**
     * @param inputOrigin origin video path
     * @param outputTrim  output video path
     * @param start       trim start time (ms)
     * @param end         trim end time (ms)
     */
    public static void trimVideo(String inputOrigin, final String outputTrim, int start, int end, final TrimCallback callback) {
        Log.d(TAG, "onStartTrim: input=" + inputOrigin + ", output=" + outputTrim + ", start=" + start + ", end=" + end);

        // Created on the calling thread, so trimVideo needs a thread with a Looper, and every
        // callback then runs on that thread.
        final Handler handler = new Handler();
        // Returns at once; the trim runs on its own thread.
        new Thread(new TrimTask(start, end, inputOrigin, handler, callback, outputTrim)).start();
    }
}
