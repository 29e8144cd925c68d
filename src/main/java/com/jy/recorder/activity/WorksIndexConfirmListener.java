/*
 * Ties a WorksActivity and a list index to a LoadProgressDialog, so that downloadAt runs for that
 * index once the dialog reports its progress as done.
 */
package com.jy.recorder.activity;

import com.jy.recorder.dialog.LoadProgressDialog;

final class WorksIndexConfirmListener implements LoadProgressDialog.ProgressDialogListener {
	private final WorksActivity activity;
	/**
	 * Fixed at creation; later changes to the list do not update this value.
	 */
	private final int index;

	private WorksIndexConfirmListener(WorksActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public static LoadProgressDialog.ProgressDialogListener create(WorksActivity activity, int index) {
		return new WorksIndexConfirmListener(activity, index);
	}

  private static LoadProgressDialog.ProgressDialogListener createInternal(WorksActivity activity, int index) {
    return new WorksIndexConfirmListener(activity, index);
  }

	@Override
	public void onProgressDone() {
		// No range check is done here, so the index must still be valid when the callback fires.
		activity.downloadAt(index);
	}
}
