package com.jy.recorder.media;

/**
 * The state listener of {@link IjkVideoView}, for callers that only want onPrepared().
 */
public interface VideoStateListener extends IjkVideoView.VideoStateListener {
}
