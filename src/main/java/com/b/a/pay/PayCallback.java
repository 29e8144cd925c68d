/*
 * Receives an order request outcome: the reply text on success, or an error code on failure.
 */
package com.b.a.pay;

public interface PayCallback {
    void onSuccess(String str);

    void onFailure(String str);

}
