/*
 * Callback taking a value and its key; implementers must also supply handlePair from the raw
 * PairHandler.
 */
package com.jy.recorder.callback;

public interface KeyedHandler<V, K> extends PairHandler {

    void acceptKeyed(V value, K key);
}
