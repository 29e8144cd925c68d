/*
 * Gathers a payment type, a price and stype as public fields. price is a String, and toString()
 * prints all three fields.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

/**
 * @description 请求支付 参数
 */
public class PayBean implements Serializable {

    /** 支付方式 */
    public int payType;
    /** 支付价钱 */
    public String price;
    public int stype;

    @Override
    public String toString() {
        return "PayBean{" +
                "payType=" + payType +
                ", price='" + price + '\'' +
                ", stype=" + stype +
                '}';
    }
}
