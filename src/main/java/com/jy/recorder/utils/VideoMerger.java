/*
 * Joins several MP4 files into one with mp4parser. On a new thread each existing source is parsed,
 * all audio tracks are appended end to end into one track and all video tracks into another, in
 * list order, and the movie is written to destFilePath. Results come back through MergeCallback on
 * a Handler created on the calling thread, so the caller must be on a thread with a Looper. No
 * usable source gives onError(RESULT_NO_SOURCE), and any exception gives onError(RESULT_FAILED).
 */
package com.jy.recorder.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.jy.recorder.bean.RecordFileModel;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoMerger {

    /**
     * These are the codes passed to MergeCallback.onError.
     */
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_NO_SOURCE = 0;

    public interface MergeCallback {
        void onStart(String destFilePath);

        void onSuccess(String destFilePath);

        void onError(int code);
    }

    private static final String LOG_TAG = "JIYW-AppendVideo";

    public static void mergeRecords(final List<RecordFileModel> srcPathsList, final String destFilePath, final MergeCallback callback) {
        // new Handler() binds to the calling thread's Looper and throws at once on a thread
        // without one; every callback below is posted through it, never run on the worker thread.
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // It waits one second before opening any source; an interruption only ends the
                    // wait early and the merge still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    List<Movie> moviesList = new ArrayList<Movie>();
                    for (RecordFileModel path : srcPathsList) {
                        // Entries with an empty path or a file that does not exist are skipped
                        // with a log line. A null list or a null element throws inside the try and
                        // is reported as RESULT_FAILED.
                        if (!TextUtils.isEmpty(path.getFilePath()) && new File(path.getFilePath()).exists()) {
                            Log.d(LOG_TAG, "src video path exist="+path.getFilePath());
                            moviesList.add(MovieCreator.build(path.getFilePath()));
                        } else {
                            Log.d(LOG_TAG, "src video path not exist="+path.getFilePath());
                        }
                    }

                    // It reports RESULT_NO_SOURCE both for an empty list and for a list where
                    // every file was skipped, then returns without writing.
                    if(moviesList.isEmpty()) {
                        Log.d(LOG_TAG, "合并视频不存在");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(RESULT_NO_SOURCE);
                                }
                            }
                        });
                        return;
                    }

                    List<Track> videoTracks = new LinkedList<Track>();
                    List<Track> audioTracks = new LinkedList<Track>();

                    Log.e(LOG_TAG, "Step 1: video size=" + moviesList.size());
                    // Tracks are sorted by handler type, soun or vide, and any other type is left
                    // out. For sources A and B that each have audio and video, the result gets two
                    // tracks: audio A then B, and video A then B.
                    for (Movie m : moviesList) {
                        for (Track t : m.getTracks()) {
                            if (t.getHandler().equals("soun")) {
                                audioTracks.add(t);
                            }
                            if (t.getHandler().equals("vide")) {
                                videoTracks.add(t);
                            }
                        }
                    }
                    Log.d(LOG_TAG, "Step 2: AudioTrack size=" + audioTracks.size() + ", VideoTrack size=" + videoTracks.size());
                    Movie result = new Movie();
                    // A kind with no tracks is left out of the result, so audio-only sources
                    // produce an audio-only file.
                    if (audioTracks.size() > 0) {
                        result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                    }
                    if (videoTracks.size() > 0) {
                        result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                    }
                    Log.d(LOG_TAG, "Step 3: destFilePath="+destFilePath);
                    // Any exception while building or writing goes to the catch and is reported as
                    // RESULT_FAILED.
                    Container out = new DefaultMp4Builder().build(result);
                    FileChannel fc = new RandomAccessFile(String.format(destFilePath), "rw").getChannel();
                    try {
                        out.writeContainer(fc);
                    } finally {
                        // The channel is closed even if writing throws; that exception then still
                        // reaches the catch.
                        fc.close();
                    }
                    Log.d(LOG_TAG, "Step 4: finish");
                    // onSuccess is posted only after the channel has been closed, so the callback
                    // sees the finished file.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(destFilePath);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception=" + e);
                    e.printStackTrace();
                    // Every callback checks for null, so a null callback runs the merge without
                    // reporting.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(RESULT_FAILED);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * It follows mergeRecords step by step on plain path strings, with a 200 ms wait instead of
     * one second.
     */
    public static void mergePaths(final List<String> paths, final String destFilePath, final MergeCallback callback) {
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Unlike mergeRecords, a null or empty list returns here without calling the
                // callback at all, so the caller gets no notification.
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                try {
                    List<Movie> moviesList = new ArrayList<Movie>();
                    for (String path : paths) {
                        // An empty or missing path is skipped, and if none is left,
                        // onError(RESULT_NO_SOURCE) is posted below.
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            Log.d(LOG_TAG, "src video path exist="+path);
                            moviesList.add(MovieCreator.build(path));
                        } else {
                            Log.d(LOG_TAG, "src video path not exist="+path);
                        }
                    }

                    if(moviesList.isEmpty()) {
                        Log.d(LOG_TAG, "合并视频不存在");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(RESULT_NO_SOURCE);
                                }
                            }
                        });
                        return;
                    }

                    List<Track> videoTracks = new LinkedList<Track>();
                    List<Track> audioTracks = new LinkedList<Track>();

                    Log.e(LOG_TAG, "Step 1: video size=" + moviesList.size());
                    // Tracks are split by handler type as in mergeRecords, and sources are
                    // appended in the order of the paths list.
                    for (Movie m : moviesList) {
                        for (Track t : m.getTracks()) {
                            if (t.getHandler().equals("soun")) {
                                audioTracks.add(t);
                            }
                            if (t.getHandler().equals("vide")) {
                                videoTracks.add(t);
                            }
                        }
                    }
                    Log.d(LOG_TAG, "Step 2: AudioTrack size=" + audioTracks.size() + ", VideoTrack size=" + videoTracks.size());
                    Movie result = new Movie();
                    if (audioTracks.size() > 0) {
                        result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                    }
                    if (videoTracks.size() > 0) {
                        result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                    }
                    Log.d(LOG_TAG, "Step 3: destFilePath="+destFilePath);
                    // As in mergeRecords, build and write failures land in the catch and are
                    // posted as RESULT_FAILED.
                    Container out = new DefaultMp4Builder().build(result);
                    FileChannel fc = new RandomAccessFile(String.format(destFilePath), "rw").getChannel();
                    try {
                        out.writeContainer(fc);
                    } finally {
                        fc.close();
                    }
                    Log.d(LOG_TAG, "Step 4: finish");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(destFilePath);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(LOG_TAG, "Exception");
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(RESULT_FAILED);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
