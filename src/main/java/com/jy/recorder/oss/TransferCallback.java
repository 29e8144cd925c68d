/*
 * Reports transfer progress, failure message, or the finished key and local path.
 */
package com.jy.recorder.oss;

public interface TransferCallback {

    void onProgress(long currentSize, long totalSize);

    void onFailure(String errorMessage);

    void onSuccess(String key, String localPath);
}
