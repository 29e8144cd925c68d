/*
 * Adapts an RxJava Action1 to WorksActivity.onModelChanged by casting each emitted object to
 * RxVideoModel.
 */
package com.jy.recorder.activity;

import com.jy.recorder.bean.RxVideoModel;

final class WorksModelCallback implements rx.functions.Action1 {
	private final WorksActivity activity;

	private WorksModelCallback(WorksActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(WorksActivity activity) {
		return new WorksModelCallback(activity);
	}

  private static rx.functions.Action1 createInternal(WorksActivity activity) {
    return new WorksModelCallback(activity);
  }

	@Override
	public void call(Object o) {
		// An emission of any other type makes this cast throw ClassCastException.
		activity.onModelChanged((RxVideoModel) o);
	}
}
