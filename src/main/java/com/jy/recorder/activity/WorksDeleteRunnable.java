/*
 * Defers a call to WorksActivity$2.showError with a path captured at creation, for running later
 * or on another queue.
 */
package com.jy.recorder.activity;

final class WorksDeleteRunnable implements Runnable {
	private final WorksActivity$2 works;
	private final String path;

	private WorksDeleteRunnable(WorksActivity$2 works, String path) {
		this.works = works;
		this.path = path;
	}

	public static Runnable create(WorksActivity$2 works, String path) {
		return new WorksDeleteRunnable(works, path);
	}

  private static Runnable createInternal(WorksActivity$2 works, String path) {
    return new WorksDeleteRunnable(works, path);
  }

	@Override
	public void run() {
		// The stored path is passed as is, with no check.
		works.showError(path);
	}
}
