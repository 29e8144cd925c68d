/*
 * Contract for reporting an outcome as success or failure text, plus messages carrying a total.
 */
package com.jy.recorder.ffmpeg;

public interface ResultCallback {
    void onSuccess(String message);

    void onFailure(String message);

    void onMessage(int total, String message);
}
