/*
 * Unchecked recorder exception with a fixed message for failure to start the audio recorder.
 */
package com.jy.recorder.media.recorder.exception;

public class RecorderStartException extends RecorderException {

    public RecorderStartException() {
        super("start Android audioRecorder error");
    }
}
