/*
 * Drives sign-in through a third-party account (WEIXIN or QQ) or hands off to LoginPhoneActivity
 * for phone login, and every path requires the agreement checkbox to be ticked. A third-party
 * login runs as a chain of callbacks. LoginManager returns an account map, which becomes a
 * UserModel that is saved and sent to ApiManage.loginWx. The user is then filled in from
 * ApiManage.fetchUserProfile and saved again, and BillingInitializer runs before finishLogin
 * closes the screen. A failure in the server steps clears the saved user through onLoginFailed,
 * while the loginStarted, loginDone and destroyed flags let onResume close a loading dialog left
 * open after control returns from the other app.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jy.login.LoginManager;
import com.jy.login.share.SHARE_MEDIA;
import com.jy.login.share.ShareListener;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.ScreenUserProfileModel;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.BaseDlg2;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.manager.BillingInitializer;
import com.jy.recorder.pay.weixin.WeixinHelper;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Agreement dialog, built on the first showAgreement call and reused afterwards; null until
     * then.
     */
    private Dialog dialog;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_login_wx)
    TextView tvLoginWx;
    @BindView(R.id.tv_login_qq)
    TextView tvLoginQQ;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * Read from the "isForVIP" extra in initViews; when true, finishLogin also opens VIPV2Activity
     * before closing this screen.
     */
    private boolean forVip = false;
    /**
     * Set by login once a third-party attempt passes its guards and never cleared, so every later
     * onResume schedules the dialog check.
     */
    private boolean loginStarted = false;
    /**
     * Reset to false for each attempt in login and set true only in onComplete; the delayed task
     * in onResume leaves the loading dialog open when it is true.
     */
    private boolean loginDone = false;
    /**
     * Set first thing in onDestroy so the delayed task posted by onResume does nothing once the
     * activity is gone.
     */
    private boolean destroyed = false;

    /**
     * Routing depends on DeviceUtils3.isSimulator(): when it returns false, VipUsActivity opens
     * instead and vipCheck is ignored. When it returns true and vipCheck is set, a two-button
     * dialog appears first; both buttons dismiss it and only the right one opens this screen.
     * Without vipCheck the screen opens at once.
     */
    public static void launch(final Context context, boolean vipCheck) {
        if (DeviceUtils3.isSimulator()) {
            if (vipCheck) {
                final BaseDlg2 dlg = new BaseDlg2(context);
                dlg.setTitleText("\u60a8\u5c1a\u672a\u767b\u5f55");
                dlg.setContentText("\u8bf7\u524d\u5f80\u767b\u5f55\u540e\u8fdb\u884c\u64cd\u4f5c");
                dlg.setLeftButton("\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                dlg.setRightButton("\u7acb\u5373\u767b\u5f55", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                });
                dlg.show();
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        } else {
            VipUsActivity.start(context);
        }
    }

    /**
     * Same routing as launch, but every path that opens this screen adds the "isForVIP" extra set
     * to true, which initViews reads into forVip.
     */
    public static void launchForVip(final Context context, boolean vipCheck) {
        if (DeviceUtils3.isSimulator()) {
            if (vipCheck) {
                final BaseDlg2 dlg = new BaseDlg2(context);
                dlg.setTitleText("\u60a8\u5c1a\u672a\u767b\u5f55");
                dlg.setContentText("\u8bf7\u524d\u5f80\u767b\u5f55\u540e\u8fdb\u884c\u64cd\u4f5c");
                dlg.setLeftButton("\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                dlg.setRightButton("\u7acb\u5373\u767b\u5f55", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("isForVIP", true);
                        context.startActivity(intent);
                    }
                });
                dlg.show();
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("isForVIP", true);
                context.startActivity(intent);
            }
        } else {
            VipUsActivity.start(context);
        }
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).statusBarColor(R.color.colorPrimary).init();

        // The key must match the one launchForVip writes; launch never sets it, so screens opened
        // that way keep forVip false.
        forVip = getIntent().getBooleanExtra("isForVIP", false);
        tvLoginWx.setOnClickListener(v -> onWeixinClick(v));
        tvLoginQQ.setOnClickListener(v -> onQqClick(v));
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgree.setOnClickListener(v -> onAgreementClick(v));
        ivBack.setOnClickListener(v -> onBackClick(v));
        // Phone login applies the same fast-click and agreement guards as login, then starts
        // LoginPhoneActivity for a result that comes back through onActivityResult.
        tvLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!cbAgree.isChecked()) {
                    CommonUtils.showToast(LoginActivity.this, "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u5f55\u5c4f\u7cbe\u7075\u670d\u52a1\u534f\u8bae");
                    return;
                }
                LoginPhoneActivity.start(LoginActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    final void onWeixinClick(View view) {
        login(SHARE_MEDIA.WEIXIN);
    }

    private void onQqClick(View view) {
        login(SHARE_MEDIA.QQ);
    }

    private void onAgreementClick(View view) {
        showAgreement();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity resumes after an attempt has started and onComplete has not marked it
        // done within 750 ms, the loading dialog is closed so the screen is not left blocked.
        if (loginStarted) {
            // new Handler() binds to the main thread's looper here because onResume runs on it, so
            // the delayed task runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    if (!loginDone) {
                        dismissLoadingDialog();
                    }
                }
            }, 750);
        }
    }

    /**
     * Guards run in order, and each one returns early with a toast or tip: repeated click,
     * unticked agreement, missing client app for the chosen media, then no network. Only after all
     * of them pass is the loading dialog shown and the flags reset for this attempt.
     */
    private void login(SHARE_MEDIA share) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!cbAgree.isChecked()) {
            CommonUtils.showToast(this, "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u5f55\u5c4f\u7cbe\u7075\u670d\u52a1\u534f\u8bae");
            return;
        }
        if (share == SHARE_MEDIA.WEIXIN) {
            if (!CommonUtils.isWeChatInstalled(this)) {
                CommonUtils.showToast(this, "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                return;
            }
        } else if (share == SHARE_MEDIA.QQ) {
            if (!CommonUtils.isQqInstalled(this)) {
                CommonUtils.showToast(this, "\u8bf7\u5148\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
                return;
            }
        }
        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }
        showLoadingDialog(getString(R.string.data_loading));
        // Set before the SDK call so onResume, which runs when control returns from the other app,
        // knows an attempt is under way.
        loginStarted = true;
        loginDone = false;
        LoginManager.getInstance(this).login(this, share, new ShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Marks the attempt as answered so the delayed check in onResume leaves the dialog
                // for this callback chain to close.
                loginDone = true;
                // For QQ the map is rewritten into the keys UserModel reads. uid copies openid,
                // and accessToken gets expiration appended with no separator; for example, "ab"
                // and "12" give "ab12". A missing key adds the text "null".
                if (share_media == SHARE_MEDIA.QQ) {
                    map.put("uid", map.get("openid"));
                    map.put("accessToken", map.get("accessToken") + map.get("expiration"));
                }
                // Saved before the server confirms the login; onLoginFailed later overwrites it
                // with null if a server step fails.
                final UserModel user = new UserModel(map);
                UserPrefs.saveUser(LoginActivity.this, user);
                // Passes whether gender equals 1, using the value built from the third-party map;
                // loadUserProfile reassigns gender afterwards without calling this again.
                AnalyticsEvents.setAdEnabled(LoginActivity.this, user.gender == 1);
                WeixinHelper.configure(user.uid, "utf-8");
                // The reply is parsed as JSON. A state of 0 carries an md5 value that is kept on
                // the user and used to fetch the profile. Any other state, unparsable text, a
                // missing key or a transport error ends in onLoginFailed.
                ApiManage.loginWx(LoginActivity.this, user, new HttpHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONObject json = new JSONObject(data.toString());
                            int state = json.getInt("state");
                            if (state == 0) {
                                user.md5 = json.getString("md5");
                                loadUserProfile(user);
                            } else {
                                onLoginFailed();
                            }
                        } catch (JSONException e) {
                            onLoginFailed();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        onLoginFailed();
                    }
                });
                // Runs right after the server request is issued, not after its reply, so the
                // third-party session is signed out while loginWx is still in flight.
                LoginManager.getInstance(LoginActivity.this).logout(LoginActivity.this, share, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Ends the attempt without touching saved user data, since the user is saved only
                // in onComplete.
                dismissLoadingDialog();
                CommonUtils.showToastOnUiThread("\u767b\u5f55\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoadingDialog();
                CommonUtils.showToastOnUiThread("\u53d6\u6d88\u767b\u5f55");
            }
        });
    }

    /**
     * Creates the dialog once and keeps it in the dialog field, so later taps show it again with
     * the WebView already loaded from the bundled protocol.html asset.
     */
    private void showAgreement() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MaterialDesignDialog);
            dialog.setContentView(R.layout.dlg_agreement);
            dialog.setCancelable(true);
            TextView dlgTitle = (TextView) dialog.findViewById(R.id.dlg_title);
            WebView contentWv = (WebView) dialog.findViewById(R.id.wv_content);
            TextView confirmBtn = (TextView) dialog.findViewById(R.id.dlg_btn);
            dlgTitle.setText("\u5f55\u5c4f\u7cbe\u7075\u670d\u52a1\u534f\u8bae");
            contentWv.loadUrl("file:///android_asset/protocol.html");
            confirmBtn.setOnClickListener(v -> onAgreeConfirmed(v));
        }
        dialog.show();
    }

    /**
     * Closes the dialog and ticks the agreement checkbox, which every login path checks before
     * going further.
     */
    private void onAgreeConfirmed(View view) {
        dialog.dismiss();
        cbAgree.setChecked(true);
    }

    /**
     * Second server step: fetches the profile with the uid and the md5 returned by loginWx, copies
     * its fields onto the same UserModel and saves it again, then runs BillingInitializer. Both
     * billing outcomes end in a success toast and finishLogin; only onSuccess also posts Integer
     * 200 on EventBus.
     */
    private void loadUserProfile(final UserModel user) {
        ApiManage.fetchUserProfile(this, user.uid, user.md5, 25, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.d("JDOE", "Login Success: " + data);
                Gson gson = new Gson();
                ScreenUserProfileModel model;
                try {
                    model = gson.fromJson(data.toString(), ScreenUserProfileModel.class);
                } catch (JsonParseException e) {
                    onLoginFailed();
                    return;
                }
                if (null == model) {
                    onLoginFailed();
                    return;
                }

                user.name = model.getNickName();
                // A sex of 0 is stored as 1 and any other value is kept, so 0 becomes 1 and 2
                // stays 2.
                user.gender = model.getSex() == 0 ? 1 : model.getSex();
                user.birthday = model.getBirthday();
                user.desc = model.getUserCommit();
                user.iconurl = model.getHeadUrl();
                user.workCount = model.getUploadVideoCount();
                user.fansCount = model.getFansCount();
                user.followCount = model.getFollowCount();
                user.starCount = model.getStarCount();

                // Saved before billing starts, so the filled-in profile stays stored whichever way
                // billing ends.
                UserPrefs.saveUser(LoginActivity.this, user);

                BillingInitializer.initBilling(LoginActivity.this, new BillingInitializer.BillingCallback() {
                    @Override
                    public void onFail(String error) {
                        CommonUtils.showToastOnUiThread("\u767b\u5f55\u6210\u529f\uff01");
                        dismissLoadingDialog();
                        finishLogin();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.showToastOnUiThread("\u767b\u5f55\u6210\u529f\uff01");
                        dismissLoadingDialog();
                        finishLogin();
                        EventBus.getInstance().post(Integer.valueOf(200));
                    }
                });
            }

            @Override
            public void onError(String error) {
                onLoginFailed();
            }
        });
    }

    /**
     * Shared end point for the third-party chain and for a phone login returned through
     * onActivityResult. RESULT_OK tells whoever started this activity for a result that login
     * succeeded.
     */
    private void finishLogin() {
        if (forVip){
            VIPV2Activity.launch(LoginActivity.this);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Saving null replaces the user stored in onComplete, so a half-finished login leaves no saved
     * account.
     */
    private void onLoginFailed() {
        UserPrefs.saveUser(LoginActivity.this, null);
        dismissLoadingDialog();
        CommonUtils.showToastOnUiThread("\u767b\u5f55\u5931\u8d25\uff01");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful phone login (request code REQUEST_LOGIN with RESULT_OK) finishes here and
        // returns before LoginManager sees it. Every other result is passed to super and then to
        // LoginManager.
        if (requestCode == LoginPhoneActivity.REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            finishLogin();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the pending onResume task sees it; LoginManager is
        // released last.
        destroyed = true;
        super.onDestroy();
        LoginManager.getInstance(this).release();
    }
}
