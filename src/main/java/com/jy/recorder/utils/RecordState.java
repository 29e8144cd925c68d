package com.jy.recorder.utils;

/**
 * The recording state: 0 idle, 1 recording, 2 paused.
 */
public class RecordState {

    private static volatile int state;

    public static void setState(int s) {
        state = s;
    }

    public static boolean isIdle() {
        return state == 0;
    }

    public static boolean isRecording() {
        return state == 1;
    }

    public static boolean isPaused() {
        return state == 2;
    }

    /** Recording or paused. */
    public static boolean isActive() {
        return state != 0;
    }
}
