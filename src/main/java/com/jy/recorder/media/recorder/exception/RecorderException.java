/*
 * Unchecked base exception carrying a message, extended by the recorder's failure exceptions.
 */
package com.jy.recorder.media.recorder.exception;

public class RecorderException extends RuntimeException {

    public RecorderException(String detailMessage) {
        super(detailMessage);
    }
}
