/*
 * Unchecked recorder exception whose message ends with the buffer size value it was given.
 */
package com.jy.recorder.media.recorder.exception;

public class RecorderGetBufferSizeException extends RecorderException {
    public RecorderGetBufferSizeException(int BufferSize) {
        super("recorder get buffer size error " + BufferSize);
    }
}
