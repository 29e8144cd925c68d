/*
 * Unchecked recorder exception with a fixed message for a failed audio recorder initialization.
 */
package com.jy.recorder.media.recorder.exception;

public class RecorderInitException extends RecorderException {
    public RecorderInitException() {
        super("init Android audioRecorder error");
    }
}
