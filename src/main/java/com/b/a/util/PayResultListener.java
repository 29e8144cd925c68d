package com.b.a.util;

/**
 * Told the result of a payment ("success" or a failure text).
 */
public interface PayResultListener {
    void onResult(String result);
}
