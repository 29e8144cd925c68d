/*
 * Turns the server's JSON order reply into a WeChat PayReq and sends it through the WeChat open
 * SDK. The app id from the reply is saved with PayPrefs and registered with the API before the
 * request is sent. pay is static and the instance has no fields, so getInstance() adds no state.
 */
package com.b.a.pay;

import android.content.Context;

import com.b.a.util.PayListener;
import com.b.a.util.PayPrefs;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付调用支付API辅助类
 */
public class WeChatPayHelper {

    private static WeChatPayHelper instance;

    public static WeChatPayHelper getInstance() {

        synchronized (WeChatPayHelper.class) {
            if (instance == null) {
                instance = new WeChatPayHelper();
            }
        }

        return instance;

    }

    public static void pay(Context context, String str1, PayListener listener) {

        try {
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, null);
            // Every key is read with getString, so a missing key throws and ends in
            // listener.onFailure with the exception message.
            JSONObject json = new JSONObject(str1);
            String appId = json.getString("appid");
            // Saved so it can be read back later with PayPrefs.getWeChatId.
            PayPrefs.saveWeChatId(context, appId);

            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = json.getString("partnerid");
            // The reply keys mix lower and camel case ("partnerid", "prepayId", "nonceStr"), and
            // each must match exactly.
            request.prepayId = json.getString("prepayId");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("nonceStr");
            // The timeStamp value also becomes the request's transaction id.
            request.timeStamp = request.transaction = json.getString("timeStamp");
            request.sign = json.getString("paySign");
            // The app id is registered before sendReq, so the request goes out under the id that
            // came with the reply.
            mWxApi.registerApp(request.appId);
            mWxApi.sendReq(request);

        } catch (Exception e) {

            e.printStackTrace();
            listener.onFailure(e.getMessage());

        }

    }

}
