/*
 * Bottom-aligned payment dialog that lets the user pick Alipay or WeChat, shows the matching price
 * and hands a PayBean to PayManager on submit. One instance is tracked in a static field:
 * showDialog dismisses any showing one before creating the next, and the field is cleared when
 * that dialog leaves the window. Both prices are passed in up front, and the chosen one is copied
 * into the bean only when submit is tapped.
 */
package com.jy.recorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.bean.PayBean;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.pay.PayManager;
import com.jy.recorder.screen.ScreenListener;
import com.jy.recorder.utils.CommonUtils;

public class PayVIPDialog extends Dialog {

    private PayBean payBean;
    /**
     * The dialog tracked by showDialog and dismissDialog; onDetachedFromWindow clears it only
     * while it still points at that instance, so a newer dialog is not dropped.
     */
    private static PayVIPDialog payDialog;

    private RadioButton rbAlipay;
    private RadioButton rbWechat;
    private RelativeLayout rlAlipay;
    private RelativeLayout rlWechat;
    private TextView tvSubmit;
    private TextView mPriceView;

    private Activity mContext;

    private int mPayType = 0;//0 代表支付宝,1 代表微信
    private int mPayStyle;
    /**
     * Starts as the Alipay price to match the default mPayType of 0; each method click keeps it in
     * step with the price label.
     */
    private String mPayPrice;
    private String mPayPriceAli;
    private String mPayPriceWe;

    private ScreenListener mCallBack;

    public PayVIPDialog(@NonNull Activity context, int stype, String priceAli, String priceWe, ScreenListener callback) {
        super(context, R.style.Dialog_All_Width);
        mContext = context;
        mPayStyle = stype;
        mCallBack = callback;
        this.mPayPriceAli = priceAli;
        this.mPayPriceWe = priceWe;
        mPayPrice = priceAli;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_vip_dialog);
        // Created once per dialog and filled only at submit time.
        payBean = new PayBean();
        initView();
    }

    private void initView() {
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rbWechat = (RadioButton) findViewById(R.id.rb_wechat);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        mPriceView = (TextView) findViewById(R.id.tv_price);
        mPriceView.setText(mPayPriceAli);
        rlAlipay.setOnClickListener(v -> {
            mPayType = 0;
            mPayPrice = mPayPriceAli;
            rbWechat.setChecked(false);
            rbAlipay.setChecked(true);
            mPriceView.setText(mPayPriceAli);
        });
        rlWechat.setOnClickListener(v -> {
            mPayType = 1;
            mPayPrice = mPayPriceWe;
            rbAlipay.setChecked(false);
            rbWechat.setChecked(true);
            mPriceView.setText(mPayPriceWe);
        });
        // Tapping a radio button checks it by itself, so these handlers only clear the other
        // button.
        rbAlipay.setOnClickListener(v -> {
            mPayType = 0;
            mPayPrice = mPayPriceAli;
            rbWechat.setChecked(false);
            mPriceView.setText(mPayPriceAli);
        });
        rbWechat.setOnClickListener(v -> {
            mPayType = 1;
            mPayPrice = mPayPriceWe;
            rbAlipay.setChecked(false);
            mPriceView.setText(mPayPriceWe);
        });
        tvSubmit.setOnClickListener(v -> {
            // Without a network the dialog stays open and nothing is sent.
            if (!DeviceUtils3.isNetworkConnected(mContext)) {
                CommonUtils.showToastOnUiThread(mContext.getString(R.string.tip_not_net));
                return;
            }
            payBean.payType = mPayType;
            payBean.price = mPayPrice;
            payBean.stype = mPayStyle;
            PayManager.pay(mContext, payBean, mCallBack);
            // PayManager.pay receives the callback, and the dialog closes right after the
            // hand-off.
            dismiss();
        });
        this.setCanceledOnTouchOutside(true);
    }

    public static void showDialog(Activity context, int ptype, String priceAli, String priceWe, ScreenListener callback) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        payDialog = new PayVIPDialog(context, ptype, priceAli, priceWe, callback);
        // Window attributes are changed after show(), once the window exists; the width is the
        // full display width and the height wraps the content.
        payDialog.show();
        payDialog.getWindow().setGravity(Gravity.BOTTOM);

        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = payDialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度为自适应
        payDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (payDialog == this) {
            payDialog = null;
        }
    }

    public static void dismissDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }
}
