package com.jy.recorder.pay.weixin;

/**
 * The account and character set that WeChat requests are made for, set at sign-in.
 */
public class WeixinHelper {
    private static String userId;
    private static String charset = "utf-8";

    public static void configure(String uid, String encoding) {
        userId = uid;
        charset = encoding;
    }

}
