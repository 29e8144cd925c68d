/*
 * Runs the app's bottom-tab home screen and handles the recorder's integer event codes. initViews
 * binds FloatWindowService, builds a pager whose pages depend on which ad slots are open,
 * subscribes to Integer events that handleEvent routes to RecordManager, the float-window service
 * and dialogs, then starts the billing check and the privacy-protocol check. The current tab is
 * shared through AppConfig.screenIndex: switchTab and the select methods write it, and onResume
 * reads it back into the pager, with fragmentMap turning tab indices into pager positions. Shake
 * callbacks can start float recording, and onDestroy releases everything and ends the process.
 */
package com.jy.recorder.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.jy.recorder.R;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.dialog.CommonDialog;
import com.jy.recorder.dialog.FinishAdDialog;
import com.jy.recorder.dialog.PublishSelectPopup;
import com.jy.recorder.dialog.SharePopup;
import com.jy.recorder.fragment.MainFragment;
import com.jy.recorder.fragment.MyFragment;
import com.jy.recorder.fragment.VideoFragment;
import com.jy.recorder.fragment.KanKanMoreFragment;
import com.jy.recorder.fragment.WebFragment;
import com.jy.recorder.fragment.WebFragment2;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.manager.DialogUtils;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.manager.RecordManager;
import com.jy.recorder.manager.UpdateManager;
import com.jy.recorder.pay.google.GooglePayManager;
import com.jy.recorder.pay.google.PurchaseCallback;
import com.jy.recorder.service.FloatWindowService;
import com.jy.recorder.utils.ActivityRegistry;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.ForegroundDetector;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.ShakeDetector;
import com.jy.recorder.utils.VibrateUtils;
import com.jy.recorder.video.publish.PublishActivity;
import com.jy.recorder.view.CustomViewPager;
import com.jy.recorder.view.PermissionHintDialog;
import com.jy.recorder.view.ShareHintDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to page changes so the radio group follows the pager, and to shakes so a run of shakes
 * can start float recording.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ShakeDetector.ShakeCallback {

    private static final String TAG = "JIYW-MainActivity";
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.rb_poins)
    RadioButton rbPoins;
    @BindView(R.id.rb_game)
    RadioButton rbGame;
    @BindView(R.id.rb_pipi)
    RadioButton rbPiPi;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rb_mall)
    RadioButton rbMall;
    @BindView(R.id.rb_novel)
    RadioButton rbNovel;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    @BindView(R.id.vp_viePager)
    CustomViewPager vpViewPager;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Keys are pager positions 0..n-1, put in ascending order with no gaps, so indexOfValue
     * returns the same number as the key and can turn a fragment back into its pager position.
     */
    private SparseArray<Fragment> fragmentMap;
    private MainFragment homeFragment;
    /**
     * Typed as Fragment because initFragments swaps in a KanKanMoreFragment when the live ad slot
     * is closed.
     */
    private Fragment liveFragment;
    private WebFragment2 mallFragment;
    private VideoFragment videoFragment;
    private MyFragment myFragment;
    /**
     * Created on the first finish ad and reused afterwards, so its listener keeps the AdModel from
     * that first call.
     */
    FinishAdDialog recordAdDialog;
    // 监听悬浮窗权限设置界面返回
    private boolean returnedFromFloatSettings = false;
    /**
     * True from onResume until onStop; event 102 checks it so the saving dialog only appears while
     * this screen is visible.
     */
    private boolean resumed2 = false;
    /**
     * Null until onServiceConnected runs, which is why several event handlers check it before use.
     */
    private FloatWindowService floatWindowService;
    private RecordManager floatManager;
    private SweetAlertDialog savingDialog;
    private rx.Subscription eventSubscription;
    private RxPermissions permissionRequester;
    /**
     * Built lazily on the first showClarityDialog call and reused after that, so its button
     * listeners are attached only once.
     */
    private AlertDialog clarityDialog = null;

    /**
     * 悬浮窗服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a LocalBinder or this cast throws. The service is also
            // published on RecordApplication for the case-112 toast path.
            FloatWindowService.LocalBinder binder = (FloatWindowService.LocalBinder) service;
            floatWindowService = binder.getService();
            RecordApplication.floatWindowService = floatWindowService;
            // Without overlay permission the window is not shown here; the return path through
            // onActivityResult 424 and onResume shows it once permission is granted.
            if (FloatWindowManager2.hasFloatPermission(MainActivity.this)) {
                Log.i(TAG, "onServiceConnected-createSmallFloatView");
                floatWindowService.toggleFloatWindow();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    /**
     * Makes sure launchFloatService requests capture permission with code 702 at most once for
     * each activity instance.
     */
    private boolean floatLaunched = false;

    @Override
    public void initViews() {
        MobclickAgent.onEvent(this, "activity_main");
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(false)
                .transparentNavigationBar()
                .navigationBarColor(R.color.black)
                .init();
        // The manager and the permission requester are created before the event subscription
        // because handleEvent and openCameraLens use them.
        floatManager = RecordManager.getInstance(this);
        permissionRequester = new RxPermissions(this);
        bindService(new Intent(this, FloatWindowService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Fragments must exist before events arrive, since event 100 can call switchTab, which
        // reads fragmentMap.
        initFragments();
        initListeners();
        initRecorderState();
        // The subscription is kept in a field so onDestroy can unsubscribe it.
        eventSubscription = EventBus.getInstance()
                .toObservable(Integer.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(MainActivityIntegerAction.create(this));
        //处理发现红点
        Drawable top = AppPrefs.isOpenDiscoverToday(this, new Date()) ? getResources().getDrawable(R.drawable.selector_live_bottom) : getResources().getDrawable(R.drawable.bottom_live_dot);
        // The plain selector appears once the discover tab has been opened today, and the dot
        // drawable appears otherwise; selectLive clears the dot and records the time.
        rbLive.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);

        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The detector reports to onShake through the ShakeCallback this class implements.
        ShakeDetector shakeDetector = new ShakeDetector(this);
        shakeDetector.registerSensor(mSensorManager);

        initGooglePay();
        requestAgreementProtocol();
    }

    /**
     * Dispatches event codes; any code without a case, 203 and 104 included, is ignored here.
     */
    void handleEvent(Integer integer) {
        Activity topActivity = null;
        switch (integer) {
            // Start-record request. Only when the standard-definition switch is on, the
            // reward-video slot is open and the user is not VIP does the daily count gate
            // recording; otherwise recording goes straight to preRecord.
            case 100:
                if (AppPrefs.isIStandard(MainActivity.this)//开启了标清开关
                        && AdManager.hasOpenAd(AdPosition.RewardVideo)//后台打开激励视频广告
                        && !BillingCache.isVip2(MainActivity.this)) {//非会员用户
                    /*---------判断第几次录屏，第二次录屏弹会员提示框----------*/
                    long currentTime = System.currentTimeMillis();
                    // Today's date at day granularity, so the comparison below changes only when
                    // the calendar day changes.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    String date = simpleDateFormat.format(new Date(currentTime));
                    AppPrefs.setFDate(MainActivity.this, date);
                    // FDate was just set to today, so this compares today with the stored SDate;
                    // when they differ the per-day count falls back to 1.
                    if (!AppPrefs.getFDate(MainActivity.this).equals(AppPrefs.getSDate(MainActivity.this))) {
                        AppPrefs.setRecordStandard(MainActivity.this, 1);//更改日期，重置为标清第一次录制
                    }
                    // A count of 2 brings the app forward, shows home and offers the clarity
                    // dialog in place of recording. A count of 1 records at once, for example.
                    if (AppPrefs.getRecordStandard(MainActivity.this) == 2) {//第二次弹框
                        DeviceUtils2.bringAppToFront(MainActivity.this);
                        Intent intent2 = new Intent(MainActivity.this, MainActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                        // MainActivity each time this runs.
                        PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            pendingIntent.send();
                            // The switch to home runs only when send succeeds, but the clarity
                            // dialog below is shown in both cases.
                            switchTab(0);//切换到首页
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        showClarityDialog();
                    } else {//第一次录制，不弹标清提示框
                        floatManager.preRecord();
                    }
                } else {//进入预录制
                    floatManager.preRecord();
                }
                break;

            // Stop-record request. The saving dialog appears only if the recording was long enough
            // and this screen is visible; event 190 cancels it later.
            case 102:
                if (floatManager.isDurationEnough() && resumed2) {
                    showSavingDialog();
                }

                floatManager.finishRecording();
                // The HD flag is cleared after every finish, whichever branch above ran.
                AppPrefs.setRecordHd(MainActivity.this, false);//关闭标清
                break;

            case 109:
                checkShareGate();
                break;
            // Low storage. In the background, with the service published, the message goes to the
            // float window; otherwise a dialog goes to the top activity, and nothing shows if that
            // activity is not a BaseActivity.
            case 112:
                if (!ForegroundDetector.getInstance().isForeground() && RecordApplication.floatWindowService != null) {
                    RecordApplication.floatWindowService.showFloatMessage(getString(R.string.insufficient_storage_space));
                } else {
                    topActivity = ActivityRegistry.getCurrentActivity();
                    if (topActivity != null && topActivity instanceof BaseActivity) {
                        ((BaseActivity) topActivity).showStorageLackDialog();
                    }
                }
                break;
            case 113:
                topActivity = ActivityRegistry.getCurrentActivity();
                if (topActivity != null && topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).showRecordingStorageDialog();
                }
                break;
            // A failed capture still hides the float window, so it is toggled back; this is
            // skipped while the service is unbound.
            case 116:
                CommonUtils.showToastOnUiThread(getString(R.string.cannot_take_screenshot));
                //截图失败悬浮窗还是会消失，再展示
                if (floatWindowService != null) {
                    Log.i(TAG, "CAPTURE_NOT_SUPPORT-createSmallFloatView");
                    floatWindowService.toggleFloatWindow();
                }
                break;
            case 117:
                CommonUtils.showToastOnUiThread(getString(R.string.screenshot_preparation));
                //截图失败悬浮窗还是会消失，再展示
                if (floatWindowService != null) {
                    Log.i(TAG, "CAPTURE_NOT_READY-createSmallFloatView");
                    floatWindowService.toggleFloatWindow();
                }
                break;

            // Codes 133 and 132 pause and resume; 150 asks for capture permission.
            case 133:
                floatManager.pauseRecording();
                break;

            case 132:
                floatManager.resumeRecording();
                break;

            case 150:
                floatManager.requestCapturePermission();
                break;

            case 160:
                hideFloatWindow();
                break;

            case 170:
                openCameraLens();
                break;
            // Saving finished: the progress dialog from event 102 is cancelled, then non-VIP users
            // may see the finish ad.
            case 190:
                if (savingDialog != null) {
                    savingDialog.cancel();
                }
                showRecordFinishAd();
                break;
            case 198:
                showLoadingDialog("更新文件下载中...");
                break;
            default:
                break;
        }

    }

    /**
     * On an emulator the VIP fallback is left unchanged; otherwise the subscription check sets it
     * to true or false.
     */
    private void initGooglePay() {
        if (DeviceUtils3.isSimulator()) {
            return;
        }
        GooglePayManager.getInstance().checkSubscription(this, new PurchaseCallback() {
            @Override
            public void onSuccess() {
                BillingCache.setVipFallback(true);
            }

            @Override
            public void onFailure() {
                BillingCache.setVipFallback(false);
            }
        });
    }

    /**
     * When offline, no request is made and the stored protocol version stays as it was.
     */
    private void requestAgreementProtocol() {
        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
            return;
        }
        ApiManage.getAgreementProtocol(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Agreement and URL are saved before protocolVer is read, so a response
                    // missing protocolVer still updates them and then fails in the catch.
                    AppPrefs.setAgreement(MainActivity.this, jsonObject.getString("agreement"));
                    AppPrefs.setProtocol(MainActivity.this, jsonObject.getString("protocolurl"));
                    int ver = AppPrefs.getProtocolVer(MainActivity.this);

                    Log.e("getAgreementProtocol>>>", AppPrefs.getAgreement(MainActivity.this) + "---" + AppPrefs.getProtocol(MainActivity.this) + "---" + result.toString());
                    int protocolVer = jsonObject.getInt("protocolVer");
                    Log.d("BuildF", "protocolVer: " + protocolVer);
                    Log.d("BuildF", "ver: " + ver);
                    // The dialog appears only for a server version above 1 that is newer than the
                    // stored one, and the version is stored only after the user agrees. Stored 2
                    // and server 3 shows the dialog; stored 3 and server 3 stores 3; server 1
                    // stores 1 whatever was stored.
                    if (protocolVer > 1 && protocolVer > ver) {
                        showPrivacyDialog(protocolVer);
                    } else {
                        // 保存协议版本号
                        AppPrefs.setProtocolVer(MainActivity.this, protocolVer);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("getAgreementProtocol>>>", errorMsg);
            }
        });
    }

    //隐私协议更新弹框
    private void showPrivacyDialog(int protocolVer) {
        final CommonDialog dialog = new CommonDialog(MainActivity.this);
        dialog.setHeaderText("隐私协议更新");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.dear_users));
        spannableStringBuilder.append(String.format(getString(R.string.have_right_to), getString(R.string.app_name)));
        // The span bounds are the builder length before and after the append, so each span covers
        // exactly the appended title, spaces included.
        int protocolStart = spannableStringBuilder.length();
        spannableStringBuilder.append(" 《" + getString(R.string.agreement) + "》 ");
        int protocolEnd = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each link is debounced against fast double taps and needs network before it
                // opens the protocol URL in AgentWebActivity.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
                    return;
                }
                AgentWebActivity.start(MainActivity.this, R.string.agreement, AppPrefs.getProtocol(MainActivity.this));
            }
        }, protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(getString(R.string.read_updated_first));
        int protocolStart2 = spannableStringBuilder.length();
        spannableStringBuilder.append(" 《" + getString(R.string.agreement) + "》 ");
        int protocolEnd2 = spannableStringBuilder.length();
        Log.i("index>>>", protocolStart2 + "---" + protocolEnd2);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    AgentWebActivity.start(MainActivity.this, R.string.agreement, AppPrefs.getProtocol(MainActivity.this));
                } else {
                    CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));

                }
            }
        }, protocolStart2, protocolEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), protocolStart2, protocolEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("。同时为了保护您的个人信息，特此向您通知并申请明确授权。若您勾选我已认真阅读《隐私协议》并点击同意，表示您理解并同意更新后的");
        int protocolStart3 = spannableStringBuilder.length();
        spannableStringBuilder.append("《隐私协议》");
        int protocolEnd3 = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    AgentWebActivity.start(MainActivity.this, R.string.agreement, AppPrefs.getProtocol(MainActivity.this));
                } else {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                }
            }
        }, protocolStart3, protocolEnd3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), protocolStart3, protocolEnd3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("。");
        dialog.setContentText(spannableStringBuilder);

        // The custom view carries the consent tick (tvTitle's selected state) and a separate link
        // that opens the same protocol page.
        View view = LayoutInflater.from(this).inflate(R.layout.view_main_yinsi_zhiyin, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.tvYinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    AgentWebActivity.start(MainActivity.this, R.string.agreement, AppPrefs.getProtocol(MainActivity.this));
                } else {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                }
            }
        });
        view.setOnClickListener(MainTextViewClickListener.create(tvTitle));

        // Both buttons get protocolVer so the following dialogs keep working on the same version.
        dialog.setBottomButton("暂不使用", MainDialogIndexClickListener.create(this, dialog, protocolVer));
        dialog.setTopButton("同意", MainTextDialogIndexClickListener.create(this, tvTitle, dialog, protocolVer));
        dialog.show();
        dialog.setCustomView(view);
    }

    /**
     * The selected state of tvTitle is the only record of consent; onAgreeClick reads it.
     */
    static void toggleSelected(TextView tvTitle, View view) {
        tvTitle.setSelected(!tvTitle.isSelected());
    }

    /**
     * The version is not stored, so the follow-up dialog appears and the update prompt returns on
     * the next launch while the server version is still newer.
     */
    void onPrivacyDeclined(CommonDialog dialog, int protocolVer, View view) {
        dialog.dismiss();
        showPrivacyUpdateDialog(protocolVer);
    }

    /**
     * Agreeing stores protocolVer, which stops the dialog on later launches; without the tick the
     * dialog stays open and shows a toast.
     */
    void onAgreeClick(TextView tvTitle, CommonDialog dialog, int protocolVer, View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (tvTitle.isSelected()) {
            dialog.dismiss();
            AppPrefs.setProtocolVer(MainActivity.this, protocolVer);
        } else {
            CommonUtils.showToastOnUiThread("请勾选同意隐私协议！");
        }
    }

    //拒绝隐私协议后的提示弹框
    private void showPrivacyUpdateDialog(int protocolVer) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setHeaderText("隐私协议更新提示");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我们将严格按照《隐私协议》");
        int protocolStart = spannableStringBuilder.length();
        spannableStringBuilder.append("《隐私协议》");
        int protocolEnd = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(MainActivity.this, R.string.agreement, AppPrefs.getProtocol(MainActivity.this));
            }
        }, protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append("保护您的个人信息，若您仍不同意");
        int protocolStart2 = spannableStringBuilder.length();
        spannableStringBuilder.append("《隐私协议》");
        int protocolEnd2 = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");
                    return;
                }
                AgentWebActivity.start(MainActivity.this, R.string.agreement, AppPrefs.getProtocol(MainActivity.this));
            }
        }, protocolStart2, protocolEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), protocolStart2, protocolEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(String.format("将影响您使用%1$s。", getString(R.string.app_name)));
        dialog.setContentText(spannableStringBuilder);

        dialog.setBottomButton("退出应用", MainDialogDelegateClickListener.create(this, dialog));
        dialog.setTopButton("查看协议", MainDialogPositionClickListener.create(this, dialog, protocolVer));
        dialog.show();
    }

    /**
     * finish leads to onDestroy, which ends the whole process.
     */
    final void onExitConfirm(CommonDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Shows the agreement dialog again with the same version.
     */
    void onPrivacyRefuse(CommonDialog dialog, int protocolVer, View view) {
        dialog.dismiss();
        showPrivacyDialog(protocolVer);
    }

    /*---------标清，播放广告弹框-------*/
    private void showClarityDialog() {
        if (clarityDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = View.inflate(this, R.layout.dialog_get_clarity, null);
            clarityDialog = builder.create();
            // Gives the window a transparent background so only the inflated layout is seen.
            clarityDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            clarityDialog.setView(dialogView);
            ((TextView) dialogView.findViewById(R.id.dlg_content)).setText(getString(R.string.second_record_watch_video));

            dialogView.findViewById(R.id.dlg_top_btn).setOnClickListener(MainActionClickListener.create(this));
            dialogView.findViewById(R.id.dlg_bottom_btn).setOnClickListener(MainSimpleClickListener.create(this));
            dialogView.findViewById(R.id.dialog_close).setOnClickListener(MainViewClickListener.create(this));
        }
        clarityDialog.show();
    }

    /**
     * 观看广告
     */
    void onWatchVideoClick(View view) {
        clarityDialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
            CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
            return;
        }
        EventBus.getInstance().post(203);
        MobclickAgent.onEvent(MainActivity.this, "look_tv_record_standard_video");
    }

    /**
     * 开启会员
     */
    void onVipClick(View view) {
        clarityDialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
            CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
            return;
        }
        VIPV2Activity.launch(MainActivity.this);
        MobclickAgent.onEvent(MainActivity.this, "record_standard_video_open_member");
    }

    /**
     * 关闭弹框
     */
    void onClarityDialogClose(View view) {
        clarityDialog.dismiss();
        MobclickAgent.onEvent(MainActivity.this, "record_standard_video_dialog_close");
    }

    /**
     * Maps a tab index (the value kept in AppConfig.screenIndex) to its fragment. Indices 2, 5, 6
     * and 8 have no fragment and return null. indexOfValue then gives -1, which ViewPager clamps
     * to the first page, so those tabs land on home. A mall fragment that was never added to the
     * pager also gives -1.
     */
    private Fragment getFragmentByIndex(int index) {
        switch (index) {
            case 0:
                return homeFragment;
            case 1:
                return liveFragment;
            case 3:
                return videoFragment;
            case 4:
                return mallFragment;
            case 7:
                return myFragment;
        }
        return null;
    }

    /**
     * The index is stored before the pager moves so onResume can restore it. Moving to a different
     * page fires onPageSelected, whose select method then writes that page's own index.
     */
    public void switchTab(int index) {
        AppConfig.screenIndex = index;
        int position = fragmentMap.indexOfValue(getFragmentByIndex(index));
        vpViewPager.setCurrentItem(position, false);
    }

    public void showHintDialog() {
        new PublishSelectPopup(this).show2(rlMain);
    }

    /**
     * Non-VIP users may open the file three times: counts 0, 1 and 2 pass and go up to 3, and a
     * fourth try shows the VIP hint. VIP users skip the count.
     */
    private void checkShareGate() {
        if (!BillingCache.isVip2(this)) {
            int shareCount = AppPrefs.getShareCount(this);
            if (shareCount >= 3) {
                ShareHintDialog.showDialog(MainActivity.this, new ShareHintDialog.ShareCallBack() {
                    @Override
                    public void ensure() {
                        VIPV2Activity.launch(MainActivity.this);
                        ShareHintDialog.dismissDialog();
                    }

                    @Override
                    public void cancel() {
                        ShareHintDialog.dismissDialog();
                    }

                });
                return;
            } else {
                AppPrefs.incrementShareCount(this);
            }
        }
        openRecordFile();
    }

    /**
     * Shows nothing for VIP users, for a missing RecordFinish ad, or for one whose isClose is 1.
     * Each display of the dialog logs an impression.
     */
    private void showRecordFinishAd() {
        if (BillingCache.isVip2(this)) {
            return;
        }
        AdModel adModel = AdManager.getFirstAd(AdPosition.RecordFinish);
        if (adModel != null && adModel.getIsClose() != 1) {
            if (recordAdDialog == null) {
                recordAdDialog = new FinishAdDialog(this, adModel, new FinishAdDialog.FinishAdListener() {
                    @Override
                    public void onClose(FinishAdDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdClick(FinishAdDialog dialog) {
                        dialog.dismiss();
                        AnalyticsEvents.logAdClicked(MainActivity.this, AdPosition.RecordFinish);
                        WebActivity.start(MainActivity.this, adModel.getDownloadUrl());
                    }

                    @Override
                    public void onOpenVip(FinishAdDialog dialog) {
                        dialog.dismiss();
                        MobclickAgent.onEvent(MainActivity.this, "record_ad_open_vip");
                        VIPV2Activity.launch(MainActivity.this);
                    }
                });
            }
            // A second event 190 while the dialog is open neither shows it again nor logs again.
            if (!recordAdDialog.isShowing()) {
                AnalyticsEvents.logAdShown(this, AdPosition.RecordFinish);
                recordAdDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 700–702 are capture-permission results passed to RecordManager; 424 marks the return
        // from overlay settings for onResume; 234 opens the share popup only on RESULT_OK.
        switch (requestCode) {
            case 700:
            case 701:
            case 702:
                floatManager.onScreenCaptureResult(requestCode, resultCode, data);
                break;

            case 424:
                returnedFromFloatSettings = true;
                break;

            case 234:
                if (resultCode == RESULT_OK) {
                    SharePopup.show(MainActivity.this, rlMain);
                }
                break;
            case 919:
                Toast.makeText(this, "结束分享", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHintDialog.checkResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any tab index set elsewhere through AppConfig.screenIndex; an index without a
        // page gives -1 here.
        vpViewPager.setCurrentItem(fragmentMap.indexOfValue(getFragmentByIndex(AppConfig.screenIndex)), false);
        resumed2 = true;
        if (returnedFromFloatSettings) {
            // Waits 500 before checking overlay permission. The flag is cleared only when the
            // service is bound, so with no service yet the check runs again on the next resume.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FloatWindowManager2.hasFloatPermission(MainActivity.this)) {
                        if (floatWindowService != null) {
                            Log.i(TAG, "BackFromFloatPermission-createSmallFloatView");
                            floatWindowService.resetFloatWindow();
                            floatWindowService.toggleFloatWindow();
                            returnedFromFloatSettings = false;
                        }
                        // Runs on every resume that finds permission, but the floatLaunched guard
                        // limits it to one request.
                        launchFloatService();
                    }
                }
            }, 500);
        }
    }

    private void launchFloatService() {
        if (floatLaunched) return;
        floatLaunched = true;
        floatManager.launchPermissionActivity(702);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed2 = false;
    }


    /**
     * Starting at 0 means the first back press always shows the toast, because the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // The open web or video tab gets the first chance to use back for its own navigation; the
        // instanceof check is needed because live may be a KanKanMoreFragment.
        if (rgBottom.getCheckedRadioButtonId() == R.id.rb_mall && mallFragment.handleBack()) {
            return;
        }
        if (rgBottom.getCheckedRadioButtonId() == R.id.rb_live && liveFragment instanceof WebFragment && ((WebFragment) liveFragment).goBack()) {
            return;
        }
        if (rgBottom.getCheckedRadioButtonId() == R.id.rb_video && videoFragment.handleBackPress()) {
            return;
        }
        rgBottom.getCheckedRadioButtonId();
        rgBottom.getCheckedRadioButtonId();
        // While ads are not enabled and the points slot is open, every back press shows this
        // prompt and returns, so the two-press exit below is never reached.
        if (!BillingCache.isAdEnabled(this)
                && AdManager.hasOpenAd(AdPosition.GdPointsAd)
        ) {
            String body = "";
            final CommonDialog dialog = new CommonDialog(MainActivity.this);
            dialog.setHeaderText("温馨提示");
            body = "您还有大量积分未领取，积分可直接兑换会员，今天再不领取就要浪费啦!";
            dialog.setContentText(body);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setLeftButton("确认退出", MainActivityDialogClickListener.create(this, dialog));
            dialog.setRightButton("立即领取", MainDialogClickListener.create(this, dialog));
            dialog.show();
            return;
        }
        // Example: a press at 10000 stores the time and shows the toast; a press at 11500 is 1500
        // later, so it goes on to the home screen.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {//两秒内再按才退出
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getResources().getString(R.string.tip_press_again_exit_app), Toast.LENGTH_SHORT).show();
            return;
        }
        //返回系统桌面
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * The home intent starts 100 after the dialog is dismissed, and the exit is counted in
     * analytics.
     */
    void goHomeDelayed(CommonDialog dialog, View view) {
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //返回系统桌面
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                MobclickAgent.onEvent(MainActivity.this, "points_out_app_counts");
            }
        }, 100);
    }

    /**
     * Offline only shows a toast; online it moves to tab index 6 and logs a points-ad click.
     */
    void onExitAppClick(CommonDialog dialog, View view) {
        dialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
            CommonUtils.showToastOnUiThread("暂无网络,请检查网络连接");
        } else {
            switchTab(6);
            AnalyticsEvents.logAdClicked(MainActivity.this, AdPosition.GdPointsAd);
        }
    }

    @OnClick({R.id.rb_home, R.id.rb_live, R.id.rb_poins, R.id.rb_game, R.id.rb_pipi, R.id.rb_video, R.id.rb_mall, R.id.rb_novel, R.id.rb_my})
    public void onClick(View view) {
        // Tab buttons move the pager without animation, and onPageSelected then syncs the radio
        // group and screenIndex.
        switch (view.getId()) {
            case R.id.rb_home:
                vpViewPager.setCurrentItem(fragmentMap.indexOfValue(homeFragment), false);
                break;
            case R.id.rb_live:
                vpViewPager.setCurrentItem(fragmentMap.indexOfValue(liveFragment), false);
                break;
            case R.id.rb_video:
                vpViewPager.setCurrentItem(fragmentMap.indexOfValue(videoFragment), false);
                break;
            case R.id.rb_mall:
                vpViewPager.setCurrentItem(fragmentMap.indexOfValue(mallFragment), false);
                break;
            // Points never moves to a page of its own: offline unchecks it, ad-enabled users go to
            // My and the login screen, and the rest only log a click.
            case R.id.rb_poins:
                if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    CommonUtils.showToastOnUiThread("暂无网络,请检查网络连接");
                    rbPoins.setChecked(false);
                } else {
                    if (BillingCache.isAdEnabled(this)) {
                        // The radio group is checked directly because setCurrentItem fires no page
                        // change when My is already showing.
                        selectMy();
                        vpViewPager.setCurrentItem(fragmentMap.indexOfValue(myFragment), false);
                        CommonUtils.showToastOnUiThread("请先登录后再赚积分！");
                        LoginActivity.launch(MainActivity.this, false);
                    } else {
                        AnalyticsEvents.logAdClicked(MainActivity.this, AdPosition.GdPointsAd);
                    }
                    return;
                }
                break;
            // Game only checks for network: offline unchecks it, and online nothing else happens.
            case R.id.rb_game: {
                if (!DeviceUtils3.isNetworkConnected(MainActivity.this)) {
                    CommonUtils.showToastOnUiThread("暂无网络,请检查网络连接");
                    rbGame.setChecked(false);
                    return;
                }
                break;
            }
            case R.id.rb_my:
                vpViewPager.setCurrentItem(fragmentMap.indexOfValue(myFragment), false);
                break;
        }

    }

    private void openPublish(RecordFileModel fileModel) {
        PublishActivity.start(this, fileModel);
    }

    private void hideFloatWindow() {
        MobclickAgent.onEvent(MainActivity.this, "Click_Hide");
        FloatWindowManager.removeStartBigWindow(this);
        FloatWindowManager.removePauseBigWindow(this);
        // With the hide tip enabled the tip window is shown; otherwise isCutEnabled is cleared,
        // and that lets onShake respond again.
        if (AppPrefs.isFloatHideTip(this)) {
            //展示悬浮窗隐藏说明
            FloatWindowManager.showTipWindow(this);
        } else {
            AppConfig.isCutEnabled = false;
        }
    }

    /**
     * only support in pause state.
     */
    private void openCameraLens() {
        // While paused it needs overlay permission and then camera permission; while recording it
        // calls pauseFloatWindow.
        if (AppConfig.isPaused) {//不在录像中可以开启摄像头
            if (!FloatWindowManager2.hasFloatPermission(this)) {
                DialogUtils.showFloatPermissionDialog(this, null, null);
            } else {

                permissionRequester
                        .request(Manifest.permission.CAMERA)
                        .subscribe(MainBooleanConsumer.create(this));
            }
        } else {
            //关闭摄像头
            floatWindowService.pauseFloatWindow();
        }
    }

    /**
     * A grant starts the float window with the camera; a denial shows a toast and posts event 104.
     */
    void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            MobclickAgent.onEvent(MainActivity.this, "Open_Camera");
            floatWindowService.ensureFloatWindowStarted();
        } else {
            CommonUtils.showToastOnUiThread(getString(R.string.unable_open_anchor_lens));
            EventBus.getInstance().post(104);
        }
    }

    /**
     * Dismisses an earlier dialog, if any, and then creates a new one that event 190 cancels.
     */
    public void showSavingDialog() {
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
        savingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        savingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        savingDialog.setTitleText(getString(R.string.saving_video));
        // Cancelable, so the user can close it before event 190 does.
        savingDialog.setCancelable(true);
        savingDialog.show();
    }

    private void initRecorderState() {
        new UpdateManager(this).checkUpdate(true);
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }


    @Override
    protected void onDestroy() {
        // onDestroy tears down in this order: unbind, unsubscribe, release the manager, super,
        // then System.exit(0), which ends the process and resets static state such as
        // AppConfig.screenIndex and RecordApplication.floatWindowService.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        if (floatManager != null) {
            floatManager.release();
        }
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Builds the pager from open ads, so a pager position is not the same as a tab index. Home is
     * always 0, then live (the web page when its ad slot is open, else discover), video always,
     * mall if open, and my last. Example: live closed and mall open gives home 0, discover 1,
     * video 2, mall 3, my 4. Novel, PiPi, points and game only toggle
     * button visibility and never get a page.
     */
    private void initFragments() {
        fragmentMap = new SparseArray<>();
        homeFragment = new MainFragment();
        liveFragment = new WebFragment();
        mallFragment = new WebFragment2();
        videoFragment = new VideoFragment();
        myFragment = new MyFragment();
        // The game impression is logged whenever the pager is built, whether or not the game
        // button becomes visible.
        AnalyticsEvents.logAdShown(this, AdPosition.VLionGameAd);
        fragmentMap.put(0, homeFragment);
        AdModel ma1 = AdManager.getFirstAd(AdPosition.MainLive);
        AdModel ma2 = AdManager.getFirstAd(AdPosition.MainWell);
        AdModel ma3 = AdManager.getFirstAd(AdPosition.MainNovel);
        AdModel ma4 = AdManager.getFirstAd(AdPosition.PiPiAd);
        AdManager.getFirstAd(AdPosition.VLionGameAd);
        // A slot counts as open when its first ad exists and its isClose is not 1.
        boolean showLive = ma1 != null && ma1.getIsClose() != 1;
        boolean showMall = ma2 != null && ma2.getIsClose() != 1;
        boolean showNovel = ma3 != null && ma3.getIsClose() != 1;
        boolean showPiPi = ma4 != null && ma4.getIsClose() != 1;
        boolean showPoins = AdManager.hasOpenAd(AdPosition.GdPointsAd);
        boolean showGame = AdManager.hasOpenAd(AdPosition.VLionGameAd);
        // Starts at 1 because home takes key 0, and each put advances it, so keys stay contiguous
        // for the adapter's get(position).
        int index = 1;
        if (showLive) {
            ((WebFragment) liveFragment).updateArguments(R.string.see, ma1.getDownloadUrl());
        } else {
            // The WebFragment created above is dropped, and the identity checks in onPageSelected
            // then match this fragment.
            liveFragment = new KanKanMoreFragment();
        }
        fragmentMap.put(index++, liveFragment);
        fragmentMap.put(index++, videoFragment);
        if (showMall) {
            mallFragment.setUrl(ma2.getDownloadUrl());
            fragmentMap.put(index++, mallFragment);
        }

        fragmentMap.put(index++, myFragment);

        rbMall.setVisibility(showMall ? View.VISIBLE : View.GONE);
        rbNovel.setVisibility(showNovel ? View.VISIBLE : View.GONE);
        rbPiPi.setVisibility(showPiPi ? View.VISIBLE : View.GONE);
        rbPoins.setVisibility(showPoins ? View.VISIBLE : View.GONE);
        rbGame.setVisibility(showGame ? View.VISIBLE : View.GONE);
        // The adapter is attached only after the map is full, so getCount sees the final page
        // count (at most 5).
        vpViewPager.setAdapter(pagerAdapter);
        // A limit of 8 is above the page count, so every page stays loaded and keeps its state.
        vpViewPager.setOffscreenPageLimit(8);
        vpViewPager.addOnPageChangeListener(this);
        // Swiping is turned off, so pages change only through setCurrentItem calls.
        vpViewPager.setPagingEnabled(false);
    }

    /**
     * Created during field initialization, before initFragments, which is why getCount returns 0
     * while fragmentMap is still null.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // The position is used as the key, which works because keys are contiguous from 0.
            return fragmentMap.get(position);
        }

        @Override
        public int getCount() {
            return fragmentMap == null ? 0 : fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        // Left empty, so pages that go off screen are never removed or detached from the fragment
        // manager.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Matches by identity against the fields, so the select method follows whichever fragment
        // actually holds a page and not a fixed position.
        if (fragmentMap.get(position) == homeFragment) {
            selectHome();
        } else if (fragmentMap.get(position) == liveFragment) {
            selectLive();
        } else if (fragmentMap.get(position) == mallFragment) {
            selectMall();
        } else if (fragmentMap.get(position) == myFragment) {
            selectMy();
        } else if (fragmentMap.get(position) == videoFragment) {
            selectVideo();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectHome() {
        rgBottom.check(R.id.rb_home);
        AppConfig.screenIndex = 0;
    }

    private void selectLive() {
        rgBottom.check(R.id.rb_live);
        AppConfig.screenIndex = 1;
        //处理发现红点
        Drawable top = getResources().getDrawable(R.drawable.selector_live_bottom);
        rbLive.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        AppPrefs.setOpenDiscoverTime(MainActivity.this, new Date());
        AnalyticsEvents.logAdClicked(this, AdPosition.MainLive);
    }

    private void selectMall() {
        rgBottom.check(R.id.rb_mall);
        // The index values written by the select methods match the cases in getFragmentByIndex: 0
        // home, 1 live, 3 video, 4 mall, 7 my.
        AppConfig.screenIndex = 4;
        AnalyticsEvents.logAdClicked(this, AdPosition.MainWell);
    }

    private void selectNovel() {
        rgBottom.check(R.id.rb_novel);
        AppConfig.screenIndex = 5;
        AnalyticsEvents.logAdClicked(this, AdPosition.MainNovel);
    }

    private void selectPiPi() {
        rgBottom.check(R.id.rb_pipi);
        AppConfig.screenIndex = 2;
        AnalyticsEvents.logAdClicked(this, AdPosition.PiPiAd);
    }

    private void selectMy() {
        rgBottom.check(R.id.rb_my);
        AppConfig.screenIndex = 7;
    }

    private void selectVideo() {
        rgBottom.check(R.id.rb_video);
        AppConfig.screenIndex = 3;
    }

    private void selectPoints() {
        rgBottom.check(R.id.rb_poins);
        AppConfig.screenIndex = 6;

    }

    private void selectGame() {
        rgBottom.check(R.id.rb_game);
        AppConfig.screenIndex = 8;
        AnalyticsEvents.logAdClicked(this, AdPosition.VLionGameAd);
    }

    private void startFloatRecording() {
        // Without overlay permission it shows the permission dialog. With it, recording starts
        // only when the service is bound and none of the three float windows exists.
        if (!FloatWindowManager2.hasFloatPermission(this)) {
            DialogUtils.showFloatPermissionDialog(this,
                    null, null);
        } else {
            if (floatWindowService != null
                    && !FloatWindowManager.hasSmallWindow()
                    && !FloatWindowManager.hasStartBigWindow()
                    && !FloatWindowManager.hasStopBigWindow()) {

                //已授权，无悬浮窗，开启录屏过程
                AppConfig.isRecording = true;
                // Setting isCutEnabled makes onShake ignore shakes until hideFloatWindow clears
                // it.
                AppConfig.isCutEnabled = true;
                floatWindowService.resetFloatWindow();
                floatWindowService.toggleFloatWindow();
                VibrateUtils.vibrate2(this, 1000);

                homeFragment.floatSwitch.setSelected(true);
            }
        }
    }

    /**
     * Despite its name, this counts shakes: it runs from 0 to 2 and goes back to 0 after a start
     * attempt.
     */
    private int backPressCount = 0;//摇动计数
    /**
     * Set and cleared around the call to startFloatRecording, which runs synchronously, so it only
     * blocks re-entry during that call.
     */
    private boolean shakeBusy = false;//开启录屏时不响应摇动

    /**
     * 摇一摇监听回调，第三次摇动时开启悬浮窗录屏
     */
    @Override
    public void onShake() {
        if (AppConfig.isCutEnabled) {
            return;
        }
        // Example: the first two shakes raise the count to 1 and then 2, the third calls
        // startFloatRecording and resets it to 0, and shakes are ignored entirely while
        // isCutEnabled is set.
        if (backPressCount == 2) {
            if (!shakeBusy) {
                shakeBusy = true;
                startFloatRecording();
                shakeBusy = false;
                backPressCount = 0;
            }
        } else {
            backPressCount++;
        }
    }

    private void initListeners() {
    }

}
