/*
 * Binds a WorksActivity and a specific VideoModel so that, when the LoadProgressDialog reports
 * that its progress is done, deleteVideo runs for that model. The model is fixed at creation, so
 * the dialog needs no knowledge of which video is meant.
 */
package com.jy.recorder.activity;

import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.dialog.LoadProgressDialog;

final class WorksDeleteConfirmListener implements LoadProgressDialog.ProgressDialogListener {
	private final WorksActivity activity;
	/**
	 * The item to act on, captured before the dialog starts.
	 */
	private final VideoModel videoModel;

	private WorksDeleteConfirmListener(WorksActivity activity, VideoModel videoModel) {
		this.activity = activity;
		this.videoModel = videoModel;
	}

	public static LoadProgressDialog.ProgressDialogListener create(WorksActivity activity, VideoModel videoModel) {
		return new WorksDeleteConfirmListener(activity, videoModel);
	}

  private static LoadProgressDialog.ProgressDialogListener createInternal(WorksActivity activity, VideoModel videoModel) {
    return new WorksDeleteConfirmListener(activity, videoModel);
  }

	@Override
	public void onProgressDone() {
		// Runs only when the dialog calls onProgressDone; until then nothing is deleted.
		activity.deleteVideo(videoModel);
	}
}
