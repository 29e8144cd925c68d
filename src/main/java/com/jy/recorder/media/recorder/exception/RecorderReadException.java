/*
 * Unchecked recorder exception whose message ends with the buffer size given on a failed read.
 */
package com.jy.recorder.media.recorder.exception;

public class RecorderReadException extends RecorderException {
    public RecorderReadException(int BufferSize) {
        super("recorder read error " + BufferSize);
    }
}
