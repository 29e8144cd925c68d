/*
 * Phone-and-password login screen that LoginActivity starts for a result. login checks the input,
 * calls ApiManage.mobileLogin, and builds and saves a UserModel from the reply. It then runs
 * BillingInitializer and finishes with RESULT_OK, which LoginActivity.onActivityResult turns into
 * its own finishLogin. Clicks reach onViewClicked through the view binding, and the login button
 * hides the keyboard before calling login.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.PhoneLoginResultModel;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.manager.BillingInitializer;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;

public class LoginPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Request code used by start and matched in LoginActivity.onActivityResult, so both sides must
     * use this constant.
     */
    public final static int REQUEST_LOGIN = 9191;

    /**
     * startActivityForResult delivers the result to the calling activity's onActivityResult, so
     * the caller must be an Activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginPhoneActivity.class);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initViews() {
        tvForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void login() {

        // Check phone and password
        String phone = etPhone.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showToastOnUiThread("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\uff01");
            return;
        }

        // Trimmed before the length check, so surrounding spaces don't count: "12345" and " 12345
        // " are both rejected and "123456" passes. The trimmed value is what gets sent.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            CommonUtils.showToastOnUiThread("\u8bf7\u8f93\u51656-16\u4f4d\u5bc6\u7801\uff01");
            return;
        }

        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }

        showLoadingDialog("\u767b\u5f55\u4e2d\u3002\u3002\u3002");
        ApiManage.mobileLogin(LoginPhoneActivity.this, phone, password, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response carries the session token, so it is not logged
                Log.d("JDOE", "Login phone Success");

                Gson gson = new Gson();
                // A null model, which Gson gives for an empty body, is shown as a network error
                // rather than as a rejected login.
                PhoneLoginResultModel model = gson.fromJson(data.toString(), PhoneLoginResultModel.class);
                if (null == model) {
                    dismissLoadingDialog();
                    CommonUtils.showNetworkErrorTip(LoginPhoneActivity.this);
                    return;
                }

                // Only status 1 counts as success; for any other status the server's message is
                // shown as it is.
                if (model.getStatus() == 1) {
                    UserModel user = new UserModel();
                    user.uid = model.getUserUnionId();
                    user.name = model.getNickName();
                    user.iconurl = model.getUserHead();
                    user.city = model.getCity();
                    user.province = model.getProvince();
                    // The token goes into md5, the same field LoginActivity fills from the loginWx
                    // reply.
                    user.md5 = model.getToken();
                    user.gender = model.getSex() != 1 ? model.getSex() : 1;
                    user.birthday = model.getBirthday();
                    user.desc = model.getSignature();

                    UserPrefs.saveUser(LoginPhoneActivity.this, user);
                    // Both billing outcomes return RESULT_OK so LoginActivity completes the login;
                    // only onSuccess shows the success toast and posts Integer 200 on EventBus.
                    BillingInitializer.initBilling(LoginPhoneActivity.this, new BillingInitializer.BillingCallback() {
                        @Override
                        public void onFail(String error) {
                            dismissLoadingDialog();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.showToastOnUiThread("\u767b\u5f55\u6210\u529f\uff01");
                            dismissLoadingDialog();
                            setResult(RESULT_OK);
                            finish();
                            EventBus.getInstance().post(Integer.valueOf(200));
                        }
                    });
                } else {
                    dismissLoadingDialog();
                    CommonUtils.showToastOnUiThread(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                CommonUtils.showNetworkErrorTip(LoginPhoneActivity.this);
            }
        });
    }

    /**
     * Forcing the keyboard up and then hiding it from the field's window token leaves it closed;
     * if the input service is missing, nothing happens.
     */
    public void resetInputFocus(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_forget_password, R.id.tv_login})
    public void onViewClicked(View view) {
        // This fast-click check runs on top of the debounce the binding already applies to these
        // views.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                resetInputFocus(etPhone);
                resetInputFocus(etPassword);
                finish();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPhoneActivity.class));
                break;
            case R.id.tv_login:
                // The keyboard is hidden only when the input method is active and a focused view
                // with a window token exists; the login then proceeds either way.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                login();
                break;
        }
    }
}
