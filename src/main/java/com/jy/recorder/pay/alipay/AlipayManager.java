package com.jy.recorder.pay.alipay;

import android.app.Activity;

import com.b.a.pay.PayManager;
import com.b.a.util.PayListener;
import com.jy.recorder.bean.PayBean;
import com.jy.recorder.screen.ScreenListener;
import com.paysdk.core.model.PayOrder;

/**
 * Alipay payment of a VIP plan, through the pay module's Alipay order and payment.
 */
public class AlipayManager {
    private final Activity activity;

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    public void pay(PayBean bean, ScreenListener screenListener) {
        PayOrder order = new PayOrder();
        order.body = bean.price;
        order.sType = bean.stype;
        PayManager.getInstance().startAliPay(activity, order, new PayListener() {
            @Override
            public void onSuccess() {
                screenListener.onScreenOn();
            }

            @Override
            public void onFailure(String errorMsg) {
                screenListener.onScreenOff();
            }
        });
    }
}
