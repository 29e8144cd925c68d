/*
 * Singleton entry point for payments. Each start method stores the activity and listener in shared
 * fields, shows a progress dialog, and starts an order thread whose callback reads those fields
 * back. A second start call therefore replaces the state of a payment still in flight.
 * startWeChatPay and startWeChatOrder use the same order thread and differ in who builds the order
 * and which callback runs. startAliPay uses the Alipay order thread.
 */
package com.b.a.pay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.paysdk.core.model.PayOrder;
import com.b.a.util.PayListener;
import com.b.a.util.PayResultListener;
import com.b.a.util.PayUtils;

/**
 * 支付入口
 */

public class PayManager implements PayResultListener {

    /**
     * Set by each start method and read by the callbacks to dismiss the dialog, reach the activity
     * and report results.
     */
    ProgressDialog progressDialog;
    Activity activity;
    PayListener listener;

    private static PayManager instance;


    /**
     * Holds the "type" field of the last WeChat order reply: 1 goes on to payment, while 0 and -1
     * are reported as failures.
     */
    int payType = 0;

    /**
     * Creates the instance lazily inside a class-level lock, so concurrent first calls share one
     * object.
     */
    public static PayManager getInstance() {
        synchronized (PayManager.class) {

            if (instance == null) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    /**
     * 微信支付sdk方式
     *
     * @param activity
     * @param order
     */
    public void startWeChatPay(Activity activity, PayOrder order, PayListener listener) {

        this.activity = activity;
        this.listener = listener;
        // The dialog must exist before the thread starts, because every callback path dismisses
        // it.
        progressDialog = ProgressDialog.show(this.activity, "", "正在加载数据");

        WechatOrderThread thread = new WechatOrderThread(this.activity, order, new WeChatPayCallback(this));
        thread.start();

    }

    /**
     * 微信支付支付接口方式
     *
     * @param activity
     * @param str1
     * @param str2
     */
    public void startWeChatOrder(Activity activity, String str1, int str2, PayListener listener) {

        this.activity = activity;
        this.listener = listener;

        PayOrder or = new PayOrder();
        or.extra = str1;
        or.sType = str2;
        // The body is the URL-encoded device and app string from buildDeviceInfo, with str1 as its
        // fourth field.
        or.body = PayUtils.buildDeviceInfo(this.activity, or.extra);

        progressDialog = ProgressDialog.show(this.activity, "", "正在加载数据");
        WechatOrderThread thread = new WechatOrderThread(this.activity, or, new WeChatPrePayCallback(this));
        thread.start();

    }

    @Override
    public void onResult(String str) {

        // "success" calls onSuccess, "nopay" fails with "1012", and any other string fails with
        // "1013". A null str throws NullPointerException.
        if (str.equals("success")) {

            listener.onSuccess();

        } else if (str.equals("nopay")) {

            listener.onFailure("1012");

        } else {

            listener.onFailure("1013");

        }

    }

    /**
     * 支付宝支付
     *
     * @param activity
     * @param order
     */
    public void startAliPay(Activity activity, PayOrder order, PayListener listener) {

        this.activity = activity;
        this.listener = listener;

        progressDialog = ProgressDialog.show(this.activity, "", "正在加载数据");

        AliOrderThread thread = new AliOrderThread(this.activity, order, new AliPayCallback(this, activity));
        thread.start();

    }

}
