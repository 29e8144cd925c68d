// Stands in for FFmpegAndroid's execute response handler (FFmpegExecuteResponseHandler).
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    /** Start. */
    void onStart();

    /** Success, with ffmpeg's output. */
    void onSuccess(String output);

    /** One line of ffmpeg's output. */
    void onProgress(String line);

    /** Finish, after success or failure. */
    void onFinish();

    /** Failure, with ffmpeg's output. */
    void onFailure(String output);
}
