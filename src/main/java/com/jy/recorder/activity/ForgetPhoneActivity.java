/*
 * Resets a forgotten password with two requests through ApiManage. One asks for a verification
 * code for the typed phone number; the other sends the phone, the new password and the code. Both
 * answers go to a Reply, which parses the JSON and shows the success text when Status is 1, or the
 * server's Message otherwise. Only a successful reset closes the screen.
 */
package com.jy.recorder.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgotten password: a verification code sent to the phone, then a new password.
 */
public class ForgetPhoneActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_phone;
    }

    @Override
    public void initViews() {
        setToolbarTitle(getString(R.string.forget_password));
        setLeftImage(R.drawable.ic_back, 0, (v) -> finish());
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        // The code request sends the trimmed phone as typed, with 2 passed as is; the number is
        // not checked here before sending.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> ApiManage.getVerificationCode(this, phone(), 2, new Reply(R.string.code_sent, false)));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Only code and password are checked for emptiness; either one empty stops the request
            // with a toast.
            if (TextUtils.isEmpty(etCode.getText()) || TextUtils.isEmpty(etPassword.getText())) {
                CommonUtils.showToast(this, getString(R.string.fill_code_and_password));
                return;
            }
            ApiManage.updateUserPassword(this, phone(), etPassword.getText().toString(), etCode.getText().toString(), new Reply(R.string.password_changed, true));
        });
    }

    /**
     * Trimmed so spaces typed around the number are not sent.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    /** Shows the server's answer; on success the screen closes when asked to. */
    private class Reply implements HttpHelper.ResponseCallback {
        private final int successText;
        private final boolean finishOnSuccess;

        Reply(int successText, boolean finishOnSuccess) {
            this.successText = successText;
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onSuccess(Object data) {
            try {
                JSONObject obj = new JSONObject(data.toString());
                // getInt throws JSONException when Status is missing or not numeric, and that goes
                // to the catch below.
                if (obj.getInt("Status") == 1) {
                    CommonUtils.showToast(ForgetPhoneActivity.this, getString(successText));
                    if (finishOnSuccess) {
                        finish();
                    }
                } else {
                    CommonUtils.showToast(ForgetPhoneActivity.this, obj.optString("Message"));
                }
            } catch (JSONException e) {
                // An answer that cannot be parsed is handled like a failed request, so the user
                // sees the same no-network toast.
                onError(e.getMessage());
            }
        }

        @Override
        public void onError(String errorMsg) {
            // errorMsg is not shown; every failure gives the same fixed toast.
            CommonUtils.showToast(ForgetPhoneActivity.this, getString(R.string.tip_not_net));
        }
    }
}
