/*
 * Relays CompoundButton checked-state changes to VIPAutoActivity.onAutoCheckedChanged. Both the
 * button and its new state are passed, so the activity can tell which control changed.
 */
package com.jy.recorder.activity;

import android.widget.CompoundButton;

final class VipAutoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final VIPAutoActivity activity;

	private VipAutoCheckedChangeListener(VIPAutoActivity activity) {
		this.activity = activity;
	}

	public static CompoundButton.OnCheckedChangeListener create(VIPAutoActivity activity) {
		return new VipAutoCheckedChangeListener(activity);
	}

  private static CompoundButton.OnCheckedChangeListener createInternal(VIPAutoActivity activity) {
    return new VipAutoCheckedChangeListener(activity);
  }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The arguments keep the callback's order: button first, then the checked flag.
		activity.onAutoCheckedChanged(buttonView, isChecked);
	}
}
