// Stands in for FFmpegAndroid's execute response handler (FFmpegExecuteResponseHandler).
package com.github.hiteshsondhi88.libffmpeg;

public interface d {
    /** Start. */
    void a();

    /** Success, with ffmpeg's output. */
    void a(String output);

    /** One line of ffmpeg's output. */
    void b(String line);

    /** Finish, after success or failure. */
    void b();

    /** Failure, with ffmpeg's output. */
    void c(String output);
}
