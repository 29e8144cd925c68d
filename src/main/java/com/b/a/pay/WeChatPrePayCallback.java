/*
 * Handles the order reply when PayManager.startWeChatOrder built the order itself. It logs the
 * reply, stores "type" in PayManager.payType, and on 1 registers the manager with PayStatusManager
 * and calls WeChatPayHelper.pay. 0 and -1 fail with fixed messages, invalid JSON fails with
 * "10000", and the dialog is dismissed on every path.
 */
package com.b.a.pay;

import org.json.JSONObject;

import com.b.a.util.PayStatusManager;
import com.b.a.util.PayUtils;

class WeChatPrePayCallback implements PayCallback {

    private PayManager payManager;

    WeChatPrePayCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onSuccess(String response) {

        try {

            JSONObject json = new JSONObject(response);
            payManager. payType = json.getInt("type");
            PayUtils.logInfo("FFF", "WeChatPrePayManager-onSuccess->" + response);
            WeChatPayHelper helper = WeChatPayHelper.getInstance();

            // Any other type value matches no case and leaves the listener uncalled.
            switch (payManager. payType) {
                case 1:
                    PayStatusManager.getInstance().setPayManager(payManager);
                    helper.pay(payManager.activity, response, payManager.listener);
                    break;
                case 0:
                    payManager.listener.onFailure("支付未启用");
                    break;
                case -1:
                    payManager.listener.onFailure("签名错误");
                    break;

            }
            // Sleeps 600 ms on the calling thread before the dialog is dismissed.
            Thread.sleep(600);

        } catch (Exception e) {

            e.printStackTrace();
            PayUtils.logError("FFF", "wxPay-onPayFailed-->" + e.getMessage());
            payManager.listener.onFailure("10000");

        }
        payManager.progressDialog.dismiss();

    }

    @Override
    public void onFailure(String msg) {

        payManager.listener.onFailure(msg);
        payManager.progressDialog.dismiss();

    }

}
