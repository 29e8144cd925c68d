/*
 * Defers a call to WorksActivity$3.onDownloadComplete and captures nothing but that reference.
 */
package com.jy.recorder.activity;

final class WorksRefreshRunnable implements Runnable {
	private final WorksActivity$3 works;

	private WorksRefreshRunnable(WorksActivity$3 works) {
		this.works = works;
	}

	public static Runnable create(WorksActivity$3 works) {
		return new WorksRefreshRunnable(works);
	}

  private static Runnable createInternal(WorksActivity$3 works) {
    return new WorksRefreshRunnable(works);
  }

	@Override
	public void run() {
		// Each run triggers the completion handler again.
		works.onDownloadComplete();
	}
}
