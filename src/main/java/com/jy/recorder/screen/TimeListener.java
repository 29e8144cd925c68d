/*
 * Callbacks reporting idle, elapsed time, ranges with optional flags, and position within a
 * length.
 */
package com.jy.recorder.screen;

public interface TimeListener {
    void notifyIdle();
    void notifyElapsed(long elapsed);
    void notifyRange(long min, long max);
    void notifyRangeWithFlags(long min, long max, int flags);
    void notifyProgress(long position, long length);
}
