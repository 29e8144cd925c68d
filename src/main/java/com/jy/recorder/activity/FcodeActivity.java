/*
 * Screen for redeeming a code: the user types it, submits it to the server and sees a tip dialog
 * for the outcome. The submit button is clickable only while the field holds text. Submitting
 * locks the field and shows a progress dialog while ApiManage sends the code. The "status" field
 * of the JSON reply chooses the dialog, and a valid code also re-initialises billing and sets
 * fcodeVerified. A delayed unlock then re-enables the field and, if the code was verified, returns
 * RESULT_OK and finishes.
 */
package com.jy.recorder.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.manager.BillingInitializer;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.view.FcodeTipDialog;

import org.json.JSONObject;

public class FcodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JIYW-FcodeActivity";
    private EditText inputField;
    private TextView submitButton;
    /**
     * Holds this activity so the anonymous callbacks can use it as a Context, where this would
     * name the callback.
     */
    private FcodeActivity activity;
    /**
     * Set only when the server returns status "0"; the delayed unlock reads it to decide whether
     * to close with RESULT_OK.
     */
    private boolean fcodeVerified = false;

    @Override
    public void initViews() {
        activity = this;
        ((ImageView) findViewById(R.id.fcode_back)).setOnClickListener(this);
        inputField = (EditText) findViewById(R.id.et_fcode);
        submitButton = (TextView) findViewById(R.id.tv_user_fcode);
        submitButton.setOnClickListener(this);
        // Submit starts unclickable; textWatcher turns it on once the field has text.
        submitButton.setClickable(false);
        inputField.addTextChangedListener(textWatcher);
        // Typing is limited to the characters of the login_only_can_input string resource, and the
        // listener reports the password text variation as its input type.
        inputField.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fcode_back:
                finish();
                break;
            case R.id.tv_user_fcode:
                // The field is locked before sending, so the code cannot be edited while the
                // request is in flight.
                lockInput();
                final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "正在加载数据...");
                String fCode = inputField.getText().toString();
                ApiManage.sendFcodeV2(activity, fCode, new HttpHelper.ResponseCallback() {
                    @TargetApi(17)
                    @Override
                    public void onSuccess(Object response) {
                        progressDialog.dismiss();
                        Log.i(TAG, "setFcode-->" + response.toString());
                        try {
                            JSONObject res = new JSONObject(response.toString());
                            String status = res.getString("status");
                            // An empty status shows the network error tip and returns at once,
                            // before unlockInputDelayed is reached.
                            if (status.equals("")) {
                                CommonUtils.showNetworkErrorTip(activity);
                                return;
                            }
                            // Status "0" means the code is valid: dialog type 1 is shown if
                            // BillingCache already reports isVip2, otherwise type 0; any other
                            // non-empty status shows type 2.
                            if (status.equals("0")) { // 兑换码有效
                                if (BillingCache.isVip2(activity)) {
                                    FcodeTipDialog dialog = new FcodeTipDialog(activity, 1);
                                    dialog.show();
                                } else {
                                    FcodeTipDialog dialog = new FcodeTipDialog(activity, 0);
                                    dialog.show();
                                }
                                BillingInitializer.initBilling(activity, null);
                                fcodeVerified = true;
                            } else { // 兑换码无效
                                FcodeTipDialog dialog = new FcodeTipDialog(activity, 2);
                                dialog.show();
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON or has no "status" key lands here and shows
                            // the network error tip, and the field is still unlocked below.
                            e.printStackTrace();
                            CommonUtils.showNetworkErrorTip(activity);
                        }
                        unlockInputDelayed();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On a transport error the user sees the network tip, and the field
                        // unlocks after the same delay as a normal reply.
                        CommonUtils.showNetworkErrorTip(activity);
                        unlockInputDelayed();
                        progressDialog.dismiss();
                    }
                });
                break;
        }
    }

    private void lockInput(){
        inputField.setFocusable(false);
        inputField.setEnabled(false);
        inputField.setFocusableInTouchMode(false);
    }

    private void unlockInputDelayed() {
        // The Handler is created on the calling thread, and the unlock runs 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputField.setFocusableInTouchMode(true);
                inputField.setFocusable(true);
                inputField.setEnabled(true);
                inputField.requestFocus();
                // Only a verified code closes the screen; an invalid one leaves the field enabled
                // and focused for another try.
                if(fcodeVerified){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }, 2000);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any non-empty text, even a single character, enables submit with the active
            // background; clearing the field disables it again.
            if (charSequence.length() > 0) {
                submitButton.setBackgroundResource(R.drawable.selector_fcode);
                submitButton.setClickable(true);
            } else {
                submitButton.setBackgroundResource(R.drawable.img_fcode_hide);
                submitButton.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcode;
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }
}
