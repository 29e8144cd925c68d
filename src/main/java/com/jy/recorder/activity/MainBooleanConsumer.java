/*
 * Bridges an RxJava 2 Consumer to MainActivity.onCameraPermissionResult.
 */
package com.jy.recorder.activity;

import io.reactivex.functions.Consumer;

final class MainBooleanConsumer implements Consumer {
  private final MainActivity activity;

  private MainBooleanConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(MainActivity activity) {
    return new MainBooleanConsumer(activity);
  }

  /**
   * The raw Consumer supplies an Object, which is cast to Boolean, so any other emitted type fails
   * with ClassCastException.
   */
  @Override public void accept(Object value) throws Exception {
    activity.onCameraPermissionResult((Boolean) value);
  }
}
