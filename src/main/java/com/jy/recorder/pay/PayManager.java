/*
 * Routes a payment request by its type: type 0 goes to the Alipay manager and type 1 to WeChat
 * Pay. WeChat results reach the caller through the supplied ScreenListener: onScreenOn for success
 * and onScreenOff for failure. A WeChat failure with the error string "10000" retries the same
 * order through Alipay instead. A static flag is set before each WeChat payment and cleared on its
 * first success, so success is reported only once. The renewal-contract method sends an order to
 * the server through ApiManage, and both flows share one pipe-delimited order string built from
 * device details, product type and user id.
 */
package com.jy.recorder.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.billing.google.model.BuyInfo;
import com.jy.recorder.bean.DeviceInfo;
import com.jy.recorder.bean.PayBean;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.pay.alipay.AlipayManager;
import com.jy.recorder.screen.ScreenListener;
import com.jy.recorder.utils.CommonUtils;
import com.paysdk.wechat.WeChatPay;
import com.paysdk.wechat.model.PayOrder;
import com.b.a.util.PayListener;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 支付工具
 */

public class PayManager {

    /**
     * Shared across all payments: pay sets it to true before each WeChat payment, and the first
     * onSuccess clears it, so a repeated success callback does not call onScreenOn again.
     */
    private static boolean paying = true;

    static boolean getPaying() {
        return paying;
    }


    /**
     * 普通支付
     *
     * @param bean 支付客户端所需的信息
     */
    public static void pay(Activity activity, PayBean bean, final ScreenListener screenListener) {
        // Any payType other than 0 or 1 matches no case, so nothing happens and the listener gets
        // no callback.
        switch (bean.payType) {
            case 0:
                final AlipayManager alipayManager = new AlipayManager(activity);
                alipayManager.pay(bean, screenListener);
                break;
            case 1:
                // Only the WeChat path re-arms the flag; the Alipay path neither reads nor changes
                // it.
                paying = true;
                payByWeChat(activity, bean, screenListener);
                break;
        }
    }

    private static void payByWeChat(final Activity activity, final PayBean bean,
                             final ScreenListener screenListener) {
        // When WeChat is not installed, the user only sees a toast, and the listener is never
        // called.
        if (CommonUtils.isWeChatInstalled(activity)) {
            PayOrder order = new PayOrder();
            order.stype = bean.stype;
            order.packageName = activity.getPackageName();
            order.payString = buildPayString(activity, bean);
            WeChatPay.getInstance().pay(activity, order, new PayListener() {
                @Override
                public void onSuccess() {
                    // The flag check and the reset that follows together keep this success
                    // reported only once per payment.
                    if (getPaying()) {
                        //微信支付成功
                        screenListener.onScreenOn();
                        paying = false;
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Only the exact string "10000" switches to Alipay, reusing the same bean and
                    // listener; any other error reports onScreenOff.
                    if (errorMsg.equals("10000")) {
                        //改用支付宝支付
                        Toast.makeText(activity, "微信支付失败,正在为您跳转支付宝支付", Toast.LENGTH_LONG).show();
                        final AlipayManager alipayManager = new AlipayManager(activity);
                        alipayManager.pay(bean, screenListener);
                    } else {
                        //其它支付失败
                        screenListener.onScreenOff();
                    }
                }
            });
        } else {
            CommonUtils.showToast(activity, "请先安装微信客户端");
        }
    }


    /**
     * 微信续费合同支付调用
     */
    public static void payContract(final Activity activity, PayBean bean, final ScreenListener screenListener) {
        // Unlike the normal WeChat path, this method does not check whether WeChat is installed
        // before building the order.
        PayOrder order = new PayOrder();
        order.stype = bean.stype;
        order.packageName = activity.getPackageName();
        order.payString = buildPayString(activity, bean);
        BuyInfo buyInfo = new BuyInfo();
        // The server order carries the same pipe-delimited string as its body and the product type
        // as its price type.
        buyInfo.body = order.payString;
        buyInfo.priceType = order.stype;
        ApiManage.continuePerOrder(activity, buyInfo, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // Only notify_url is URL-encoded, because it is itself a URL placed inside the
                    // query string; the other fields are appended exactly as the server returned
                    // them.
                    StringBuilder signSb = new StringBuilder("https://api.mch.weixin.qq.com/papay/entrustweb")
                            .append("?appid=").append(jsonObject.get("appid"))
                            .append("&contract_code=").append(jsonObject.get("contract_code"))
                            .append("&contract_display_account=").append(jsonObject.get("contract_display_account"))
                            .append("&mch_id=").append(jsonObject.get("mch_id"))
                            .append("&notify_url=").append(URLEncoder.encode(jsonObject.getString("notify_url"), "UTF-8"))
                            .append("&plan_id=").append(jsonObject.get("plan_id"))
                            .append("&request_serial=").append(jsonObject.get("request_serial"))
                            .append("&timestamp=").append(jsonObject.get("timestamp"))
                            .append("&version=").append(jsonObject.get("version"))
                            .append("&sign=").append(jsonObject.get("sign"));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });



    }

    /**
     * Joins nine fields with "|" in a fixed order. For example, with stype 3 and uid 42, the
     * string ends in "|3|42". The receiver depends on this order, so inserting or reordering a
     * field changes how the string is parsed.
     */
    private static String buildPayString(Context context, PayBean bean) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        StringBuilder sb = new StringBuilder();
        sb.append(deviceInfo.packageName).append("|")
                .append(deviceInfo.channelId).append("|")
                .append(deviceInfo.appVersion).append("|")
                .append(context.getPackageName()).append("|")
                .append(deviceInfo.deviceId).append("|")
                .append(deviceInfo.deviceModel).append("|")
                .append(deviceInfo.osVersion).append("|")
                .append(bean.stype).append("|")
                .append(UserPrefs.getUid(context));
        return sb.toString();
    }
}
