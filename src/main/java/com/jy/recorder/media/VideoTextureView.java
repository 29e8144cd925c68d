package com.jy.recorder.media;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface videos are drawn on; it turns itself by the rotation the player reports.
 */
public class VideoTextureView extends TextureView {

    public VideoTextureView(Context context) {
        super(context);
    }

    public void setVideoRotation(int degree) {
        setRotation(degree);
    }
}
