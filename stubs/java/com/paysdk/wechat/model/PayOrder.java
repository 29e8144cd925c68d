// Stands in for the pay SDK's WeChat order bean (com.paysdk.wechat.model.PayOrder).
package com.paysdk.wechat.model;

public class PayOrder {
    public int stype;
    public String packageName;
    public String payString;
}
