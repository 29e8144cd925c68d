// Stands in for the pay SDK's WeChat payment. No payment is made here: every payment answers
// failure "-2" (cancelled by the user) unless a test has called setPaid(true).
package com.paysdk.wechat;

import android.app.Activity;

import com.b.a.util.PayListener;
import com.paysdk.wechat.model.PayOrder;

public class WeChatPay {
    private static final WeChatPay instance = new WeChatPay();
    private static boolean paid;

    public static WeChatPay getInstance() {
        return instance;
    }

    /** Test hook: whether the next payments answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void pay(Activity activity, PayOrder order, PayListener listener) {
        if (paid) {
            listener.onSuccess();
        } else {
            listener.onFailure("-2");
        }
    }
}
