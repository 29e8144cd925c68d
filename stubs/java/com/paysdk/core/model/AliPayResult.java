// Stands in for the pay SDK's Alipay result reader: takes the result code out of a pay result map.
package com.paysdk.core.model;

import java.util.Map;

public class AliPayResult {
    private final String resultCode;

    public AliPayResult(Map<String, String> result) {
        resultCode = result.get("resultStatus");
    }

    public String getResultCode() {
        return resultCode;
    }
}
