/*
 * Runs on a background thread to request a WeChat order. It reads the package name, the
 * "UMENG_CHANNEL" meta-data value, the version name and the signing certificate MD5, adds the
 * order's body and sType, and posts the result as JSON. The reply goes to WechatPayResultRunnable
 * unchanged, and any exception goes to WechatPayErrorRunnable. Both are posted through a Handler
 * and call the shared callback field.
 */
package com.b.a.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.paysdk.core.model.PayOrder;
import com.b.a.util.PayUtils;

import org.json.JSONObject;

public final class WechatOrderThread extends Thread {
    /**
     * Package-visible so the posted runnables can call it.
     */
    PayCallback callback;
    private Context context;
    private PayOrder order;
    private Handler handler;

    public WechatOrderThread(Context context, PayOrder order, PayCallback callback) {
        this.context = context;
        this.order = order;
        this.callback = callback;
        // Binds to the constructing thread's Looper, so the callbacks run on that thread and the
        // constructor needs a thread with a Looper.
        handler = new Handler();
    }

    @Override
    public final void run() {

        super.run();

        try {

            String pkgName = context.getPackageName();
            String cid = PayUtils.getMetaData(context, "UMENG_CHANNEL");
            String ver = PayUtils.getAppVersionName(context);
            String md5 = PayUtils.getAppSignatureMd5(context, pkgName);

            String URL_PAY_ORDER_PATH = "aHR0cDovL2FwcDEwMDQ2LmppeXcuY29tL2FwaS9PcmRlclBheQ==";
            // The endpoint is stored Base64-encoded and decoded to UTF-8 on each run.
            String order_url = new String(Base64.decode(URL_PAY_ORDER_PATH.getBytes(), Base64.DEFAULT), "UTF-8");
            PayUtils.logInfo("FFF", "WechatOrderPay-url-->" + order_url);

            JSONObject json = new JSONObject();
            json.put("packageName", pkgName);//1
            json.put("md5", md5);//2
            json.put("body", order.body);//3
            json.put("chandid", cid);//4
            json.put("stype", order.sType);//5
            json.put("ver", ver);//6

            PayUtils.logInfo("FFF", "WechatOrderPay-param-->" + json.toString());

            // Network errors come back as an empty string rather than an exception.
            String orderPayMsg = PayUtils.postRequest(order_url, json.toString());

            PayUtils.logInfo("FFF", "WechatOrderPay-orderPayMsg-->" + orderPayMsg);
            Looper.prepare();
            handler.post(new WechatPayResultRunnable(this, orderPayMsg));


        } catch (Exception e) {

            e.printStackTrace();
            PayUtils.logInfo("FFF", "prepareOrderPay-param-->" + e.getMessage());
            Looper.prepare();
            handler.post(new WechatPayErrorRunnable(this));

        }

    }

}
