/*
 * The final result reported to the app: onSuccess, or onFailure with an error code or message.
 */
package com.b.a.util;

public interface PayListener {
    void onSuccess();
    void onFailure(String str);
}
