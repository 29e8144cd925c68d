/*
 * Callback with separate methods for two values, each with its own type.
 */
package com.jy.recorder.callback;

public interface TypedReceiver<T, V> {

    void acceptFirst(T first);

    void acceptSecond(V second);
}
