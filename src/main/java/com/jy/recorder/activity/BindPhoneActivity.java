/*
 * Lets a user attach a phone number and password to the account: an SMS code is requested first,
 * then the number, code and password are submitted together. sendCode and bindPhone validate the
 * fields, call ApiManage and read Status from the JSON reply, where 1 means success. A successful
 * code request starts a one-second Rx timer held in timerSubscription. That timer drives the
 * resend button's countdown and is cancelled on error or in onDestroy. A successful bind sets
 * RESULT_OK and finishes.
 */
package com.jy.recorder.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Length of the resend lockout, in seconds.
     */
    public static final int COUNTDOWN_SECONDS = 60;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Null until the first successful code request; the countdown itself, onError and onDestroy
     * all unsubscribe it.
     */
    rx.Subscription timerSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.tv_get_code, R.id.tv_bind, R.id.iv_back})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any button is handled.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_bind:
                // The keyboard is hidden before the bind request starts, when a focused window is
                // available.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                bindPhone();
                break;
        }
    }

    private void sendCode() {
        String phone = etPhoneNumber.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showToast(this, "请输入正确的手机号码！");
            return;
        }if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }
        // The button is disabled before the request so a second code cannot be requested in the
        // meantime. Each failure path below re-enables it.
        tvGetCode.setEnabled(false);
        ApiManage.getVerificationCode(this, phone, 1, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    int status = obj.getInt("Status");

                    if (status == 1) {
                        // 每秒倒计时，结束后恢复获取验证码按钮
                        timerSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    // interval emits 0, 1, 2 and so on, starting immediately, so
                                    // the label reads 60s, 59s and down to 0s. The tick with value
                                    // 60, sixty seconds after success, stops the timer and
                                    // restores the button.
                                    tvGetCode.setText((COUNTDOWN_SECONDS - aLong) + "s");
                                    if (aLong >= COUNTDOWN_SECONDS) {
                                        timerSubscription.unsubscribe();
                                        tvGetCode.setEnabled(true);
                                        tvGetCode.setText("获取验证码");
                                    }
                                });
                        CommonUtils.showToast(BindPhoneActivity.this, "短信发送成功！");
                    } else {
                        // For a Status other than 1, the server's Message is shown when it is not
                        // empty.
                        String msg = obj.getString("Message");
                        if (!TextUtils.isEmpty(msg)) {
                            CommonUtils.showToastOnUiThread(msg);
                        }
                        tvGetCode.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is handled like a network error, which also
                    // restores the button.
                    onError("");
                }
            }

            @Override
            public void onError(String err) {
                CommonUtils.showNetworkErrorTip(BindPhoneActivity.this);
                // Cancels a running countdown, if there is one, before restoring the button.
                if (timerSubscription != null) {
                    timerSubscription.unsubscribe();
                }
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");

            }
        });


    }

    private void bindPhone() {
        // Validates in order: phone format, a non-empty code, a password of at least 6 characters
        // after trimming, and a matching confirmation. The first failure shows a toast and stops.
        String phone = etPhoneNumber.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showToastOnUiThread("请输入正确的手机号码！");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToastOnUiThread("请输入验证码！");
            return;
        }
        String pas = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pas) || pas.length() < 6) {
            CommonUtils.showToastOnUiThread("请输入6-16位密码！");
            return;
        }
        String pasAgain = etPasswordAgain.getText().toString().trim();
        if (!TextUtils.equals(pas, pasAgain)) {
            CommonUtils.showToastOnUiThread("请确认两次密码输入一致!");
            return;
        }
        showLoadingDialog("绑定中。。。");
        ApiManage.wxBindMobile(this, phone, pas, code, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    int status = obj.getInt("Status");
                    // Message is read before Status is checked, so a reply without it lands in the
                    // catch block even when Status is 1.
                    String msg = obj.getString("Message");
                    if (status == 1) {
                        CommonUtils.showToastOnUiThread("手机号码绑定成功！");
                        // Marks the phone as bound in BillingCache before returning RESULT_OK to
                        // the caller.
                        BillingCache.setBindMobile(BindPhoneActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CommonUtils.showToastOnUiThread(msg);
                    }
                } catch (Exception e) {
                    // A malformed reply is logged and reported like a network error. The loading
                    // dialog has already been dismissed.
                    e.printStackTrace();
                    CommonUtils.showNetworkErrorTip(BindPhoneActivity.this);
                }
            }

            @Override
            public void onError(String err) {
                dismissLoadingDialog();
                CommonUtils.showNetworkErrorTip(BindPhoneActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch this screen's views.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
