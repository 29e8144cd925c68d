/*
 * Single-method callback receiving two values whose types are independent.
 */
package com.jy.recorder.callback;

public interface PairHandler<T, V> {

    void handlePair(T first, V second);
}
