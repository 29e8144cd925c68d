package com.jy.recorder.activity;

/**
 * Wraps a deferred call to VideoActivity.doDelete with two booleans fixed at construction. The
 * task can be run later, or more than once, and always passes the same pair.
 */
final class VideoFlagsRunnable implements Runnable {
	private final VideoActivity activity;
	private final boolean flag2;
	/**
	 * Kept separate from flag2; both reach doDelete in constructor order.
	 */
	private final boolean flag3;

	private VideoFlagsRunnable(VideoActivity activity, boolean flag2, boolean flag3) {
		this.activity = activity;
		this.flag2 = flag2;
		this.flag3 = flag3;
	}

	public static Runnable create(VideoActivity activity, boolean flag2, boolean flag3) {
		return new VideoFlagsRunnable(activity, flag2, flag3);
	}

  private static Runnable createInternal(VideoActivity activity, boolean flag2, boolean flag3) {
    return new VideoFlagsRunnable(activity, flag2, flag3);
  }

	@Override
	public void run() {
		// The argument order flag2 then flag3 mirrors create; swapping them would change the call.
		activity.doDelete(flag2, flag3);
	}
}
