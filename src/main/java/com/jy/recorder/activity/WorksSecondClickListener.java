/*
 * Forwards a click to WorksActivity.onSelectClicked with the clicked view, and is built only
 * through the static create factory.
 */
package com.jy.recorder.activity;

import android.view.View;

final class WorksSecondClickListener implements View.OnClickListener {
	private final WorksActivity activity;

	private WorksSecondClickListener(WorksActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(WorksActivity activity) {
		return new WorksSecondClickListener(activity);
	}

  private static View.OnClickListener createInternal(WorksActivity activity) {
    return new WorksSecondClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// The activity is the one captured at creation, not derived from the view.
		activity.onSelectClicked(v);
	}
}
