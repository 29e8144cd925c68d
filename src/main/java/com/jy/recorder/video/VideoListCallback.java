/*
 * Delivers either a loaded list of VideoYunModel or an error message.
 */
package com.jy.recorder.video;

import java.util.List;

public interface VideoListCallback {
    void onVideosLoaded(List<VideoYunModel> videos);

    void onError(String message);
}
