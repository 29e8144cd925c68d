/*
 * Runs the launch screen and decides whether the main screen opens straight away or only after the
 * user accepts the terms. On a first launch it fetches the agreement and protocol URLs, stores
 * them, and shows a dialog that cannot be cancelled, with two clickable links built from styled
 * spans. Accepting clears the first-open flag and opens MainActivity. Later launches skip the
 * dialog. Independently of that branch, every launch starts billing and ad setup and requests two
 * tag lists whose results are written to local storage in the background. The back key is
 * consumed, so the dialog can only be left through its buttons.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.CategoryCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.CommonDialog;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.manager.AdDataLoader;
import com.jy.recorder.manager.BillingInitializer;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.view.PermissionHintDialog;
import com.jy.recorder.wallpaper.WallpaperUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "JIYW-SplashActivity";

    private ViewGroup splashContainer;
    private TextView skipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is launched again into an existing task, it closes at once and none of
        // the setup below runs.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        com.gyf.barlibrary.ImmersionBar.with(this)
                .fullScreen(true)
                .transparentNavigationBar()
                .init();
        MobclickAgent.onEvent(this, "activity_splash");
        // The flag is true only when the device's default language code is "zh".
        AppConfig.isScreenOn = "zh".equals(Locale.getDefault().getLanguage());
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        // Stays true until onAgreeClick clears it, so a user who never accepts sees the dialog on
        // every launch.
        if (AppPrefs.isFirstOpen(this)) {
            // Both callbacks end in the dialog; on error the stored values from an earlier fetch,
            // if any, are used.
            ApiManage.getAgreementProtocol(this, new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        AppPrefs.setAgreement(SplashActivity.this, jsonObject.getString("agreement"));
                        AppPrefs.setProtocol(SplashActivity.this, jsonObject.getString("protocolurl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showProtocolDialog(AppPrefs.getProtocol(SplashActivity.this), AppPrefs.getAgreement(SplashActivity.this));
                }

                @Override
                public void onError(String msg) {
                    showProtocolDialog(AppPrefs.getProtocol(SplashActivity.this), AppPrefs.getAgreement(SplashActivity.this));
                }
            });
        } else {
            startMainActivity();
        }

        // These startup requests run whether or not the dialog is shown; their results are only
        // cached, and failures are ignored.
        BillingInitializer.initBilling(this, null);
        //初始化广告数据
        AdDataLoader.initAdData(this);
        //标签分类和标签列表
        ApiManage.listTags(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Uses the application context so the saved data does not depend on this activity,
                // which may already have finished.
                CategoryCache.saveTagData(getApplicationContext(), data.toString());
            }

            @Override
            public void onError(String msg) {
            }
        });
        ApiManage.getTagList(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                UserPrefs.saveTagList(getApplicationContext(), data.toString());
            }

            @Override
            public void onError(String msg) {
            }
        });
        WallpaperUtils.notifyTemporaryVolume(this);
    }

    /**
     * Builds the consent text piece by piece, recording offsets after each append so that each
     * link span covers exactly its bracketed title.
     */
    private void showProtocolDialog(String PROTOCOL_URL, String AGREE_URL) {
        CommonDialog protocolDialog = new CommonDialog(this);
        protocolDialog.setHeaderText("温馨提示");
        protocolDialog.setCancelable(false);
        protocolDialog.setCanceledOnTouchOutside(false);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String protocolTip = String.format("欢迎使用%1$s！\n" +
                "为了保障客户端的正常运行及能够向您提供更全面的功能服务，" +
                "在使用前，请认真阅读", getString(R.string.app_name));
        ssb.append(protocolTip);
        // Example: if the intro text has length L, the first title spans L to L+6, "和" takes L+6,
        // and the second title spans L+7 to L+13.
        int end = ssb.length();
        ssb.append("《服务协议》");
        int polEnd = ssb.length();
        // EXCLUSIVE_EXCLUSIVE keeps text appended right after a title from joining its clickable
        // or colored range.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A rapid double tap and a missing network are both rejected before the web page
                // is opened.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!DeviceUtils3.isNetworkConnected(SplashActivity.this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(SplashActivity.this, R.string.protocol, PROTOCOL_URL);
            }
        }, end, polEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same range that the click span covers.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), end, polEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("和");
        int start = ssb.length();
        ssb.append("《隐私政策》");
        int end1 = ssb.length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!DeviceUtils3.isNetworkConnected(SplashActivity.this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(SplashActivity.this, R.string.agreement, AGREE_URL);
            }
        }, start, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), start, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("。您需要同意并接受全部条款后再开始我们的服务。");
        protocolDialog.setContentText(ssb);
        // The decline button is added only when the UMENG_CHANNEL metadata equals "97013"; on
        // other channels accepting is the only choice.
        String metaData = DeviceUtils3.getMetaData(this, "UMENG_CHANNEL");
        if(metaData.equals("97013")){
            protocolDialog.setBottomButton("暂不使用", SplashDialogClickListener.create(this, protocolDialog));
        }
        protocolDialog.setTopButton("我知道了", SplashDialogAccessClickListener.create(this, protocolDialog));
        protocolDialog.show();
    }

    /**
     * Closes the dialog and the launch screen without changing the first-open flag.
     */
    final void onExitClick(CommonDialog d, View v) {
        d.dismiss();
        finish();
    }

    /**
     * The double-click guard stops a second tap from starting MainActivity twice.
     */
    void onAgreeClick(CommonDialog d, View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        d.dismiss();
        // Cleared before navigating, so the next launch goes straight through startMainActivity.
        AppPrefs.setFirstOpen(SplashActivity.this, false);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        // Called after finish so the transition animation applies to this exit.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //系统权限判断回调
        PermissionHintDialog.checkResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens MainActivity and removes the launch screen from the back stack.
     */
    public void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //禁用back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returning true consumes the key, so the base class never finishes the activity while the
        // consent dialog is open.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
}
