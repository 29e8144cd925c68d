/*
 * Opens the payment flow for a PayBean from the launching intent and closes itself once a result
 * arrives. PayManager reports through a ScreenListener: onScreenOn is treated as success and marks
 * the user VIP, while onScreenOff is treated as failure. Both show a toast and finish. onResume
 * uses two flags to close the activity if it comes back to the foreground with no result.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.PayBean;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.pay.PayManager;
import com.jy.recorder.screen.ScreenListener;
import com.jy.recorder.utils.CommonUtils;

public class TmpForPayActivity extends BaseActivity {

    private static final String TAG = "JIYW-TmpForPayActivity";

    /**
     * Set by either payment callback; lets later resumes pass without closing the screen.
     */
    private boolean payFinished;
    /**
     * Lets the resume that follows creation pass without finishing.
     */
    private boolean firstResume;
    private TmpForPayActivity activity;

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tmp_for_pay;
    }

    @Override
    public void initViews() {
        activity = this;
        payFinished = false;
        firstResume = true;
        Intent intent = getIntent();
        PayBean payBean = (PayBean) intent.getSerializableExtra("PayBean");
        // A missing "PayBean" extra gives null, which is passed on as is.
        PayManager.pay(activity, payBean, new ScreenListener() {
            @Override
            public void onScreenOn() {
                payFinished = true;
                Log.d(TAG, "pay-onSuccess->");
                CommonUtils.showToast(activity, "支付成功！");
                BillingCache.setVip(activity,true);
                finish();
            }

            @Override
            public void onScreenOff() {
                Log.d(TAG, "pay-onFail->");
                payFinished = true;
                CommonUtils.showToast(activity, "支付失败！");
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears firstResume. A later resume before either callback has run
        // finishes the activity; once a callback has run, resumes pass.
        if (payFinished || firstResume) {
            firstResume = false;
        } else {
            finish();
        }
    }
}
