/*
 * Carries a WifiTrafficDlg result back to WorksActivity$1.saveDownloadChoice, together with the
 * item index captured at creation.
 */
package com.jy.recorder.activity;

import com.jy.recorder.dialog.WifiTrafficDlg;

final class WorksItemResultListener implements WifiTrafficDlg.WifiTrafficListener {
	private final WorksActivity$1 works;
	/**
	 * Identifies which item the dialog's answer belongs to.
	 */
	private final int index;

	private WorksItemResultListener(WorksActivity$1 works, int index) {
		this.works = works;
		this.index = index;
	}

	public static WifiTrafficDlg.WifiTrafficListener create(WorksActivity$1 works, int index) {
		return new WorksItemResultListener(works, index);
	}

  private static WifiTrafficDlg.WifiTrafficListener createInternal(WorksActivity$1 works, int index) {
    return new WorksItemResultListener(works, index);
  }

	@Override
	public void onResult(boolean remance) {
		// The index comes first and the dialog's boolean result second, matching the target
		// method.
		works.saveDownloadChoice(index, remance);
	}
}
