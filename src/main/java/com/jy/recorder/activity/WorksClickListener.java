/*
 * Forwards a click to WorksActivity.onBackClicked, passing the clicked view. It is created only
 * through the static create factory.
 */
package com.jy.recorder.activity;

import android.view.View;

final class WorksClickListener implements View.OnClickListener {
	private final WorksActivity activity;

	private WorksClickListener(WorksActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(WorksActivity activity) {
		return new WorksClickListener(activity);
	}

  private static View.OnClickListener createInternal(WorksActivity activity) {
    return new WorksClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// Any view wired to this listener leads to the same back handling.
		activity.onBackClicked(v);
	}
}
