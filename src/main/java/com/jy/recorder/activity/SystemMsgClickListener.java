/*
 * Turns a click into a call to SystemMsgActivity.onBackClick, passing the clicked view. The
 * instance keeps one activity reference for its whole life.
 */
package com.jy.recorder.activity;

import android.view.View;

final class SystemMsgClickListener implements View.OnClickListener {
	private final SystemMsgActivity activity;

	private SystemMsgClickListener(SystemMsgActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(SystemMsgActivity activity) {
		return new SystemMsgClickListener(activity);
	}

  private static View.OnClickListener createInternal(SystemMsgActivity activity) {
    return new SystemMsgClickListener(activity);
  }

	@Override
	public void onClick(View v) {
		// The view argument is forwarded unchanged, and no checks happen before the call.
		activity.onBackClick(v);
	}
}
