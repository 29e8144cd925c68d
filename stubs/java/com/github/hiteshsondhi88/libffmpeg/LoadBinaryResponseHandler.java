// Stands in for FFmpegAndroid's LoadBinaryResponseHandler.
package com.github.hiteshsondhi88.libffmpeg;

public interface LoadBinaryResponseHandler {
    /** Load progress in percent. */
    default void onProgress(int percent) {}

    /** Failure. */
    default void onFailure() {}

    /** Success. */
    default void onSuccess() {}
}
