/*
 * The Runnable that startScreenCapture posts with a 200 ms delay; running it makes the manager
 * start the service's capture thread.
 */
package com.jy.recorder.manager;

final class StartRecordingTask implements Runnable {
    private final RecordManager manager;

    private StartRecordingTask(RecordManager manager) {
        this.manager = manager;
    }

    public static Runnable newInstance(RecordManager object) {
        return new StartRecordingTask(object);
    }

    @Override
    public void run() {
        manager.startRecordingTask();
    }
}
