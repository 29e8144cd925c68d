// Stands in for the Alipay SDK's pay task (obfuscated name "c"; a(orderInfo, showLoading) pays and
// returns the result map). No payment is made here: it answers "6001" (cancelled by the user)
// unless a test has set another status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static String resultStatus = "6001";

    public c(Activity activity) {
    }

    /** Test hook: the status the next payments answer (e.g. "9000" for paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> a(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
