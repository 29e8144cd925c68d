package com.jy.recorder.activity;

/**
 * Passes every emitted value to MainActivity. A value that is not an Integer throws
 * ClassCastException.
 */
final class MainActivityIntegerAction implements rx.functions.c {
  private final MainActivity activity;

  private MainActivityIntegerAction(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    MainActivity.access$5100(activity, (Integer) value);
  }

  public static rx.functions.c create(MainActivity activity) {
    return new MainActivityIntegerAction(activity);
  }
}
