/*
 * Trims an MP4 file between two millisecond times on a worker thread using mp4parser, and writes
 * the result to the output path. The start and end are first snapped to sync samples of the first
 * track that has any. Each track is then cropped to the sample range covering the snapped times,
 * and the movie is rebuilt and written through a file channel. Progress steps 1 to 4 of 5, then
 * success or failure, are posted to the handler, so the callback runs on the handler's thread
 * rather than the worker.
 */
package com.jy.recorder.utils;

import android.os.Handler;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

final class TrimTask implements Runnable {

    /**
     * Start and end are in milliseconds, as passed to VideoTrimmer.trimVideo.
     */
    private final int start;
	private final int end;
    private final String inputPath;
    private final Handler handler;
    private final VideoTrimmer.TrimCallback callback;
    private final String outputPath;

	TrimTask(int start, int end, String inputPath, Handler handler, VideoTrimmer.TrimCallback callback, String out) {
		this.start=start;
		this.end=end;
		this.inputPath=inputPath;
		this.handler=handler;
		this.callback=callback;
		this.outputPath=out;
	}

    @Override
    public void run() {
        // Milliseconds to seconds, keeping the fraction, e.g. 2500
        // becomes 2.5.
        double startTime = start/1000.0;

        double endTime = end/1000.0;
        Movie movie;
        boolean timeCorrected = false;
        try {
            Log.d("JIYW-VideoClip", "剪辑ing!-----0----->"+ "pre correct time: start=" + startTime + ", end=" + endTime);
            movie = MovieCreator.build(inputPath);
            List<Track> movieTracks = movie.getTracks();

            // The movie's track list is emptied so that only the cropped tracks added below are
            // written; movieTracks still holds the originals.
            movie.setTracks(new LinkedList<Track>());
            handler.post(() -> reportProgress1(callback));
            for (Track track : movieTracks) {
                // Only the first track with sync samples sets the times; the start snaps back and
                // the end forward, which can widen the clip, e.g. a start of 3.0 with key frames
                // at 0, 2 and 4 becomes 2.0.
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (timeCorrected) {
                        break;
                    }

                    startTime = SyncSampleSnapper.snapToSyncSample(track, startTime, false);
                    endTime = SyncSampleSnapper.snapToSyncSample(track, endTime, true);
                    timeCorrected = true;
                }
            }
            handler.post(() -> reportProgress2(callback));
            Log.d("JIYW-VideoClip", "剪辑ing!-----1----->"+ "after correct time: start=" + startTime + ", end=" + endTime);

            // Every track, including those without sync samples, is cropped at the same snapped
            // times, turned into sample numbers with that track's own timescale.
            for (Track track : movieTracks) {
                long currentSample = 0;
                double currentTime = 0;
                double lastTime = -1;
                long startSample = -1;
                long endSample = -1;

                for (int i = 0; i < track.getSampleDurations().length; i++) {
                    long delta = track.getSampleDurations()[i];

                    // Keeps the 0-based index of the last sample starting at or before each time;
                    // the lastTime check skips zero-length samples that repeat a start time. With
                    // 1-second samples, 2.0 and 4.0 give samples 2 and 4.
                    if (currentTime > lastTime && currentTime <= startTime) {
                        startSample = currentSample;
                    }
                    if (currentTime > lastTime && currentTime <= endTime) {
                        endSample = currentSample;
                    }
                    lastTime = currentTime;
                    currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                    currentSample++;
                }
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
                Log.d("JIYW-VideoClip", "剪辑ing!-----2----->");
            }
            handler.post(() -> reportProgress3(callback));
            Container out = new DefaultMp4Builder().build(movie);
            Log.d("JIYW-VideoClip", "剪辑ing!-----3----->");
            handler.post(() -> reportProgress4(callback));

            String videoName = String.format(outputPath);

            // The channel is closed in the finally block, even if writing the container fails.
            FileChannel fc = new RandomAccessFile(videoName, "rw").getChannel();
            try {
                out.writeContainer(fc);
            } finally {
                fc.close();
            }
            Log.d("JIYW-VideoClip", "剪辑成功!---------->");

            handler.post(() -> reportSuccess(callback));

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("JIYW-VideoClip", "剪辑失败!---------->" + e.getMessage());

            handler.post(() -> reportFailure(callback));
        }
    }

    /**
     * Each report runs on the handler's thread; the total is 5, but the end is signalled through
     * onSuccess rather than a fifth step.
     */
    static void reportProgress1(final VideoTrimmer.TrimCallback callback) {
        callback.onProgress(1, 5);
    }

    static void reportProgress2(final VideoTrimmer.TrimCallback callback) {
        callback.onProgress(2, 5);
    }

    static void reportProgress3(final VideoTrimmer.TrimCallback callback) {
        callback.onProgress(3, 5);
    }

    static void reportProgress4(final VideoTrimmer.TrimCallback callback) {
        callback.onProgress(4, 5);
    }
    static void reportSuccess(final VideoTrimmer.TrimCallback callback) {
        callback.onSuccess();
    }

    static void reportFailure(final VideoTrimmer.TrimCallback callback) {
        callback.onFailure();
    }
}
