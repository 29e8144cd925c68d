/*
 * Wraps a deferred call to WorksActivity$2.openWallpaper with a path captured at construction.
 */
package com.jy.recorder.activity;

final class WorksRenameRunnable implements Runnable {
	private final WorksActivity$2 works;
	private final String path;

	private WorksRenameRunnable(WorksActivity$2 works, String path) {
		this.works = works;
		this.path = path;
	}

	public static Runnable create(WorksActivity$2 works, String path) {
		return new WorksRenameRunnable(works, path);
	}

  private static Runnable createInternal(WorksActivity$2 works, String path) {
    return new WorksRenameRunnable(works, path);
  }

	@Override
	public void run() {
		// The captured path is passed unchanged each time the task runs.
		works.openWallpaper(path);
	}
}
