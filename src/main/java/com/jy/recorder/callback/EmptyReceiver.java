/*
 * No-op TypedReceiver for callers that need a receiver but ignore both values.
 */
package com.jy.recorder.callback;

public class EmptyReceiver implements TypedReceiver {

    @Override
    public void acceptFirst(Object first) {
        // do nothing
    }

    @Override
    public void acceptSecond(Object second) {
        // do nothing
    }
}
