/*
 * Moves a cut time, in seconds, onto the start of a sync sample of an mp4parser track: either the
 * first sync sample starting after the time, or the last one starting at or before it. It first
 * works out the start time of every sync sample, then scans those times in order.
 */
package com.jy.recorder.utils;

import com.googlecode.mp4parser.authoring.Track;

import java.util.Arrays;

public class SyncSampleSnapper {

    public static double snapToSyncSample(Track track, double cutHere, boolean next) {
        double[] actualCutTimes = new double[track.getSyncSamples().length];
        double previousSample = 0;
        double currentTime = 0;
        long currentSample = 0;

        // record the start time of every sync sample (sample numbers are 1-based)
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];
            long[] syncSamples = track.getSyncSamples();
            currentSample++;

            // The search relies on the sync sample numbers being sorted; the index found is the
            // sample's position in that list, so actualCutTimes keeps the same order.
            if (Arrays.binarySearch(syncSamples, currentSample) >= 0) {
                actualCutTimes[Arrays.binarySearch(track.getSyncSamples(), currentSample)] = currentTime;
            }

            currentTime += (double) delta / track.getTrackMetaData().getTimescale();
        }

        // With sync times 0, 2 and 4 and cutHere 3, next gives 4 and otherwise 2; with cutHere 2
        // it gives 4 or 2, since only times strictly greater stop the scan.
        for (double time : actualCutTimes) {
            if (time > cutHere) {
                if (next) {
                    return time;
                }
                return previousSample;
            }
            previousSample = time;
        }
        // Reached when no sync sample starts after cutHere, so both directions return the last
        // sync time.
        return actualCutTimes[actualCutTimes.length - 1];
    }

}
