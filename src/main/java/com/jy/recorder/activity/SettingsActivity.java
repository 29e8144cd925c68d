/*
 * Settings screen that reads and writes recording quality, ad hiding, Wi-Fi playback hints and
 * notification mode through AppPrefs, and opens the related screens. initViews binds the switches,
 * fills the current values through refreshSettings and subscribes to the app EventBus. Each event
 * is passed to onEventReceived, and code 193 re-reads every setting. Paid choices (hiding ads,
 * higher quality levels) go through a VIP or privilege check first. An OK result from the VIP
 * screen in onActivityResult then writes the chosen value. Dialog rows and permission results come
 * back through small listener classes that call the package-private handlers here.
 */
package com.jy.recorder.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.db.VideoDbUtils;
import com.jy.recorder.dialog.ExitDialog;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.BillingInitializer;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.manager.UpdateManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CacheUtils;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.NotificationUtils;
import com.jy.recorder.utils.RecordState;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.wallpaper.VWSettingActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SettingsActivity extends BaseActivity {

    private static final String TAG = "APP-SettingsActivity";
    /**
     * Request codes for screens started from here; onActivityResult matches the first three to
     * decide which paid setting to apply.
     */
    public static final int REQUEST_CLOSE_AD = 100;
    public static final int REQUEST_QUALITY_HIGH = 101;
    public static final int REQUEST_QUALITY_SUPER = 102;
    public static final int REQUEST_FCODE = 104;
    /**
     * Byte count read by refreshSettings; clearCache uses it to choose a path and to size its
     * delay.
     */
    private long cacheSize;
    private SettingsActivity self;
    /**
     * Live EventBus subscription; it is released in onDestroy.
     */
    private rx.Subscription mRegisterSubscription;
    private RxPermissions rxPermissions;
    int counter = 0;

    @BindView(R.id.sc_wifi_play)
    SwitchCompat scWifiPlay;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_faq)
    TextView tvFaq;
    @BindView(R.id.tv_fcode)
    TextView tvFcode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_set_notification)
    TextView tvSetNotification;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.ad_control)
    SwitchCompat mCloseAd;
    @BindView(R.id.ad_control_container)
    RelativeLayout mCloseAdContainer;
    @BindView(R.id.ad_control_text)
    TextView mCloseAdText;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;

    @Override
    public void initViews() {
        self = this;
        rxPermissions = new RxPermissions(this);
        findViewById(R.id.setting_back).setOnClickListener(SettingsClickListener.create(this));
        // The F-code entry shows only when AppConfig.isScreenOn is true.
        tvFcode.setVisibility(AppConfig.isScreenOn ? View.VISIBLE : View.GONE);

        mCloseAdText.setText(Html.fromHtml(getString(R.string.close_ad)));
        // The ad row is hidden when AdManager.isEmpty() returns true.
        mCloseAdContainer.setVisibility(AdManager.isEmpty() ? View.GONE : View.VISIBLE);

        // When isSimulator() is false, these entries are hidden whatever the checks above decided.
        if (!DeviceUtils3.isSimulator()) {
            mCloseAdContainer.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.GONE);
            tvFaq.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.GONE);
            tvAgreement.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);

        }
        // Called before the switch listener is attached, so the first setChecked here does not
        // trigger a purchase prompt or post event 118.
        refreshSettings();
        mCloseAd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A non-VIP turning the switch on gets it flipped back, which runs this listener
                // again with false: the ad flag is stored false and 118 is posted before the VIP
                // screen opens. The flag is set true only from onActivityResult.
                if (b) {
                    if (!BillingCache.isVip2(self)) {
                        mCloseAd.setChecked(false);
                        startVipActivity(REQUEST_CLOSE_AD);
                    } else {
                        AppPrefs.setAd(self, true);
                        EventBus.getInstance().post(118);
                    }
                } else {
                    AppPrefs.setAd(self, false);
                    EventBus.getInstance().post(118);
                }
            }
        });
        // The switch shows the inverse of the stored hint flag: checked means no Wi-Fi hint, and
        // the listener stores the inverse back.
        scWifiPlay.setChecked(!AppPrefs.isHintWifi(this));
        scWifiPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPrefs.setHintWifi(SettingsActivity.this, !b);
            }
        });
        mRegisterSubscription = EventBus.getInstance().toObservable(Integer.class).subscribe(SettingsIntegerConsumer.create(this));
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Only code 193 triggers a refresh; every other integer on the bus is ignored.
     */
    void onEventReceived(Integer code) {
        if (code == 193) {
            refreshSettings();
        }
    }

    private void refreshSettings() {
        cacheSize = CacheUtils.getCacheSize(this);
        // Zero bytes shows an empty label instead of a formatted size.
        tvCacheSize.setText(cacheSize == 0 ? "" : VideoDbUtils.formatFileSize(cacheSize));
        mCloseAd.setChecked(AppPrefs.isAd(self));
        // Quality levels 1 to 3 each map to their own label; any other stored value leaves the
        // label as it was.
        switch (AppPrefs.getQuality(SettingsActivity.this)) {
            case 1:
                tvQuality.setText(getResources().getString(R.string.biaoqing));
                break;
            case 2:
                tvQuality.setText(getResources().getString(R.string.gaoqing));
                break;
            case 3:
                tvQuality.setText(getResources().getString(R.string.chaoqing));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching this destroyed activity and its views.
        if (mRegisterSubscription != null) {
            mRegisterSubscription.unsubscribe();
            mRegisterSubscription = null;
        }
    }

    private void startVipActivity(int requestCode) {
        VIPV2Activity.launchForResult(this, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the label is current after returning from LoginActivity or
        // after a logout.
        tvLogin.setText(UserPrefs.isLoggedIn(this) ? R.string.logout : R.string.login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + ":" + resultCode);
        // -1 is Activity.RESULT_OK, so each case runs only after the VIP screen reports success.
        // It then writes the paid value that was held back when the user first chose it.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CLOSE_AD:
                    AppPrefs.setAd(self, true);
                    mCloseAd.setChecked(true);
                    EventBus.getInstance().post(118);
                    return;
                case REQUEST_QUALITY_HIGH:
                    AppPrefs.setQuality(self, 2);
                    tvQuality.setText(getResources().getString(R.string.gaoqing));
                    return;
                case REQUEST_QUALITY_SUPER:
                    AppPrefs.setQuality(self, 3);
                    tvQuality.setText(getResources().getString(R.string.chaoqing));
                    return;
                default:
                    return;
            }
        }
    }

    @OnClick({R.id.tv_fcode, R.id.tv_login, R.id.tv_protocol, R.id.tv_agreement,
            R.id.tv_openfloatwindow, R.id.tv_update, R.id.ll_quality, R.id.rl_clear_cache, R.id.tv_open_notify,
            R.id.rl_set_notification, R.id.tv_about, R.id.tv_faq, R.id.tv_wallpaper})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                openActivity(AboutActivity.class);
                break;

            case R.id.tv_agreement:
                // The web pages need a connection, so without one a toast is shown and no page is
                // opened.
                if (!DeviceUtils3.isNetworkConnected(this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(this, R.string.agreement, AppPrefs.getProtocol(this));
                break;

            case R.id.tv_faq:
                if (!DeviceUtils3.isNetworkConnected(this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(this, R.string.faq, "http://static.example/help/Hotspot_issues.html");
                break;

            case R.id.tv_wallpaper:
                openActivity(VWSettingActivity.class);
                break;
            case R.id.ll_quality:
                showQualityDialog();
                break;
            case R.id.rl_clear_cache:
                clearCache();
                break;
            // Users who are not logged in are sent to login first; the F-code screen opens only
            // for a logged-in user.
            case R.id.tv_fcode:
                if(!UserPrefs.isLoggedIn(this)){
                    LoginActivity.launch(this,false);
                }else{
                    startActivityForResult(new Intent(this, FcodeActivity.class), REQUEST_FCODE);
                }
                break;
            case R.id.tv_login:
                if(UserPrefs.isLoggedIn(this)){
                    showLogoutDialog();
                }else{
                    LoginActivity.launch(this,false);
                }
                break;
            case R.id.tv_openfloatwindow:
                FloatWindowManager2.openFloatPermissionSettings(this);
                break;
            case R.id.rl_set_notification:
                showNotificationDialog();
                break;
            case R.id.tv_open_notify:
                NotificationUtils.openNotificationSettings(this);
                break;
            case R.id.tv_protocol:
                if (!DeviceUtils3.isNetworkConnected(this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(this, R.string.protocol, AppPrefs.getAgreement(this));
                break;
            case R.id.tv_update:
                // The update check runs only after the storage permission request completes; the
                // granted flag is passed to onStoragePermission.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(SettingsBooleanConsumer.create(this));
                break;
        }
    }

    void onStoragePermission(Boolean success) throws Exception {
        if (success) {
            new UpdateManager(this).checkUpdate(false);
        } else {
            Toast.makeText(this, getResources().getString(R.string.tip_update_need_storage_permission), Toast.LENGTH_SHORT).show();
        }
    }

    private void clearCache() {
        // Quick repeat taps are ignored, so a single loading dialog and clear run at a time.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        showLoadingDialog(getString(R.string.cache_cleaning));
        // With nothing cached, the dialog closes right away and a toast is shown instead of
        // clearing.
        if (cacheSize == 0) {
            dismissLoadingDialog();
            CommonUtils.showToast(this, getString(R.string.memory_clean));
        } else {
            CacheUtils.clear(this);
            // The delay scales with the cache size in whole megabytes times 10 ms, using integer
            // division. A 52,428,800-byte cache gives 50 × 10 = 500 ms, and anything under 1 MB
            // gives 0 ms. The toast reports the size before cacheSize is reset to zero.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    tvCacheSize.setText("");
                    CommonUtils.showToast(SettingsActivity.this, getString(R.string.sorting_out) + VideoDbUtils.formatFileSize(cacheSize) + getString(R.string.cache));
                    cacheSize = 0;
                }
            }, cacheSize / 1024 / 1024 * 10);
        }

    }

    private void showNotificationDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_All_Width).create();
        // show() comes before setContentView, so the custom layout replaces the content
        // AlertDialog installs when it is first created.
        dialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_notification_layout, null);
        dialogView.findViewById(R.id.rl_1).setOnClickListener(SettingsNotifyMuteClickListener.create(this, dialog));
        dialogView.findViewById(R.id.rl_2).setOnClickListener(SettingsNotifyNoSoundClickListener.create(this, dialog));
        dialogView.findViewById(R.id.rl_3).setOnClickListener(SettingsNotifyBlockAllClickListener.create(this, dialog));
        // Only the row matching the stored mode (1, 2 or 3) shows its tick; any other value shows
        // none.
        switch (AppPrefs.getNotificationSetting(this)) {
            case 1:
                dialogView.findViewById(R.id.iv_1).setVisibility(View.VISIBLE);
                break;
            case 2:
                dialogView.findViewById(R.id.iv_2).setVisibility(View.VISIBLE);
                break;
            case 3:
                dialogView.findViewById(R.id.iv_3).setVisibility(View.VISIBLE);
                break;
        }
        dialog.setContentView(dialogView);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog window is widened to the full display width.
        attributes.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Each notification handler closes the dialog, stores its mode number (1, 2 or 3) and updates
     * the summary text to match.
     */
    final void onNotifyMuteSelected(AlertDialog dialog, View v) {
        dialog.dismiss();
        AppPrefs.setNotificationSetting(this, 1);
        tvSetNotification.setText(getString(R.string.not_mute_shielded));
    }

    final void onNotifyNoSoundSelected(AlertDialog dialog, View v) {
        dialog.dismiss();
        AppPrefs.setNotificationSetting(this, 2);
        tvSetNotification.setText(getString(R.string.displays_notifications_no_sounding));
    }

    final void onNotifyBlockAllSelected(AlertDialog dialog, View v) {
        dialog.dismiss();
        AppPrefs.setNotificationSetting(this, 3);
        tvSetNotification.setText(getString(R.string.block_all_notifications));
    }

    private void showLogoutDialog() {
        // Any dialog still shown under the same tag is removed in the same transaction, so
        // repeated taps never stack two logout dialogs.
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("showLogoutDialog");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        mFragTransaction.addToBackStack(null);
        ExitDialog dialog = ExitDialog.newInstance(getString(R.string.confirm_logout));
        dialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                logout();
            }
        });
        dialog.show(mFragTransaction, "showLogoutDialog");
    }

    private void logout() {
        // Logout needs a connection; without one, a no-network tip is shown and the login state is
        // kept.
        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }
        showLoadingDialog(getString(R.string.logging_out));
        // Local login data is cleared before billing is set up again. Both callbacks give the same
        // UI reset, so the loading dialog closes whether billing succeeds or fails.
        UserPrefs.logout(this);
        BillingInitializer.initBilling(this, new BillingInitializer.BillingCallback() {
            @Override
            public void onFail(String message) {
                tvLogin.setText(R.string.login);
                CommonUtils.showToastOnUiThread(getString(R.string.logout_successful));
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess() {
                tvLogin.setText(R.string.login);
                CommonUtils.showToastOnUiThread(getString(R.string.logout_successful));
                dismissLoadingDialog();
            }
        });
    }

    private void showQualityDialog() {
        // Quality cannot change while a recording is in progress; the dialog opens only when
        // RecordState reports idle.
        if (!RecordState.isIdle()) {
            Toast.makeText(this, getResources().getString(R.string.tip_recing_not_change), Toast.LENGTH_SHORT).show();
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_All_Width).create();
        dialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_quality_layout, null);
        dialogView.findViewById(R.id.rl_biaoqing).setOnClickListener(SettingsQualityLowClickListener.create(this, dialog));
        dialogView.findViewById(R.id.rl_gaoqing).setOnClickListener(SettingsDialogAccessClickListener.create(this, dialog));
        dialogView.findViewById(R.id.rl_chaoqing).setOnClickListener(SettingsDialogSecondClickListener.create(this, dialog));
        switch (AppPrefs.getQuality(this)) {
            case 1:
                dialogView.findViewById(R.id.iv_biaoqing).setVisibility(View.VISIBLE);
                break;
            case 2:
                dialogView.findViewById(R.id.iv_gaoqing).setVisibility(View.VISIBLE);
                break;
            case 3:
                dialogView.findViewById(R.id.iv_chaoqing).setVisibility(View.VISIBLE);
                break;
        }
        dialog.setContentView(dialogView);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * The basic level needs no privilege check and is applied at once.
     */
    final void onQualityLowSelected(AlertDialog dialog, View v) {
        dialog.dismiss();
        AppPrefs.setQuality(this, 1);
        tvQuality.setText(getResources().getString(R.string.biaoqing));
        MobclickAgent.onEvent(this, "Click_Low");
    }

    void onQualityHighSelected(AlertDialog dialog, View v) {
        dialog.dismiss();
        // The dialog closes before the privilege check. When the check fails, nothing is written
        // here and the next step is left to the callback passed in. On success the level-2 setting
        // is stored and logged as a paid choice.
        if (!ExportPrivilege.checkRecordPrivilege(this, SettingsSecondActionCallback.create(this))) {
            return;
        }
        MobclickAgent.onEvent(this, "Click_High_Payed");
        AppPrefs.setQuality(this, 2);
        tvQuality.setText(getResources().getString(R.string.gaoqing));
    }

    /**
     * Applies level 2 with the plain "Click_High" event, unlike the paid path in
     * onQualityHighSelected, which logs "Click_High_Payed".
     */
    final void applyQualityHigh() {
        MobclickAgent.onEvent(this, "Click_High");
        AppPrefs.setQuality(this, 2);
        tvQuality.setText(getResources().getString(R.string.gaoqing));
    }

    void onQualitySuperSelected(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Same flow as the level-2 handler, for level 3, with its own callback when the check
        // fails.
        if (!ExportPrivilege.checkRecordPrivilege(this, SettingsFirstActionCallback.create(this))) {
            return;
        }
        MobclickAgent.onEvent(this, "Click_Super_Payed");
        AppPrefs.setQuality(this, 3);
        tvQuality.setText(getResources().getString(R.string.chaoqing));
    }

    /**
     * Applies level 3 with the plain "Click_Super" event, unlike the paid path in
     * onQualitySuperSelected.
     */
    final void applyQualitySuper() {
        MobclickAgent.onEvent(this, "Click_Super");
        AppPrefs.setQuality(this, 3);
        tvQuality.setText(getResources().getString(R.string.chaoqing));
    }

}
