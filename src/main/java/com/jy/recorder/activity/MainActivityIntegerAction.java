package com.jy.recorder.activity;

/**
 * Passes every emitted value to MainActivity.handleEvent. A value that is not an Integer throws
 * ClassCastException.
 */
final class MainActivityIntegerAction implements rx.functions.Action1 {
  private final MainActivity activity;

  private MainActivityIntegerAction(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.handleEvent((Integer) value);
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new MainActivityIntegerAction(activity);
  }
}
