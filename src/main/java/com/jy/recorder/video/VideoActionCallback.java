/*
 * Waits for a LoadProgressDialog to report completion, then asks DouYinActivity to download the
 * VideoModel captured in create. The model is held by reference, so changes made to it before
 * onProgressDone are what downloadVideo receives.
 */
package com.jy.recorder.video;

import com.jy.recorder.bean.VideoModel;

import com.jy.recorder.dialog.LoadProgressDialog;

// Hands the video model back to DouYinActivity once the dialog reports completion.
final class VideoActionCallback implements LoadProgressDialog.ProgressDialogListener {
    private final DouYinActivity activity;
    private final VideoModel model;

    private VideoActionCallback(DouYinActivity activity, VideoModel model) {
        this.activity = activity;
        this.model = model;
    }

    public static LoadProgressDialog.ProgressDialogListener create(DouYinActivity activity, VideoModel model) {
        return new VideoActionCallback(activity, model);
    }

    @Override
    public void onProgressDone() {
        activity.downloadVideo(model);
    }
}
