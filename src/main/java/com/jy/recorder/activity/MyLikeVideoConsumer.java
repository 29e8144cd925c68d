/*
 * Subscribes MyLikeActivity to RxJava 1 events. Each emitted item is cast to RxVideoModel and
 * passed to onVideoChanged.
 */
package com.jy.recorder.activity;

import com.jy.recorder.bean.RxVideoModel;

import rx.functions.Action1;

final class MyLikeVideoConsumer implements Action1 {
  private final MyLikeActivity activity;

  private MyLikeVideoConsumer(MyLikeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyLikeActivity activity) {
    return new MyLikeVideoConsumer(activity);
  }

  /**
   * The raw Action1 supplies an Object, so an item that is not an RxVideoModel throws
   * ClassCastException.
   */
  @Override public void call(Object event) {
    activity.onVideoChanged((RxVideoModel) event);
  }
}
