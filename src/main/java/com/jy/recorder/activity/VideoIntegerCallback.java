/*
 * Adapts an RxJava Action1 to VideoActivity.onRefreshEvent by casting each emitted value to
 * Integer before forwarding it.
 */
package com.jy.recorder.activity;

final class VideoIntegerCallback implements rx.functions.Action1 {
	private final VideoActivity activity;

	private VideoIntegerCallback(VideoActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(VideoActivity activity) {
		return new VideoIntegerCallback(activity);
	}

  private static rx.functions.Action1 createInternal(VideoActivity activity) {
    return new VideoIntegerCallback(activity);
  }

	@Override
	public void call(Object o) {
		// A non-Integer emission makes this cast throw ClassCastException.
		activity.onRefreshEvent((java.lang.Integer) o);
	}
}
