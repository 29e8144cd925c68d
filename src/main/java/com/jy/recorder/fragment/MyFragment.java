/*
 * Shows the profile tab: user header, social counts, local video and picture counts, recording
 * quality, and entry points to other screens. initViews binds the views once, fills them from
 * UserPrefs, BillingCache, AppPrefs and the Realm helpers, and subscribes to integer codes on
 * EventBus. onResume and onBusEvent repaint parts of the page later. onDestroyView releases that
 * subscription. Clicks go through one onViewClicked switch, which often checks login first and
 * sends logged-out users to LoginActivity. The quality rows store a level of 1, 2 or 3 in
 * AppPrefs, and the two higher levels can be gated by ExportPrivilege.
 */
package com.jy.recorder.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.recorder.R;
import com.jy.recorder.activity.AboutActivity;
import com.jy.recorder.activity.AlbumActivity;
import com.jy.recorder.activity.BindPhoneActivity;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.MessageActivity;
import com.jy.recorder.activity.MyFansOrFollowActivity;
import com.jy.recorder.activity.MyLikeActivity;
import com.jy.recorder.activity.MyUserMessageActivity;
import com.jy.recorder.activity.SettingsActivity;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.activity.VideoActivity;
import com.jy.recorder.activity.WorksActivity;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.ShareTextPopup;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.NotificationUtils;
import com.jy.recorder.utils.RecordState;
import com.jy.recorder.wallpaper.VWSettingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import rx.Subscription;

public class MyFragment extends BaseFragment {

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on
     * REQUEST_USER_MESSAGE, and the other results are picked up by the refresh in onResume.
     */
    public static final int REQUEST_VIP = 0x67;
    public static final int REQUEST_USER_MESSAGE = 0x68;
    public static final int REQUEST_BIND_PHONE = 0x69;


    /**
     * Kept so onDestroyView can unsubscribe, because the subscriber from initViews writes into
     * views that no longer exist once this fragment's view is gone.
     */
    private Subscription subscription;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_head_vip)
    ImageView ivHeadVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_online_works)
    TextView tvOnlineWorks;
    @BindView(R.id.tv_local_videos)
    TextView tvLocalVideos;
    @BindView(R.id.tv_local_pictures)
    TextView tvLocalPictures;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_my_like)
    TextView tvMyLike;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.v_invite)
    View viewInvite;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_gdad)
    TextView tvGdAd;
    @BindView(R.id.rl_gdad)
    RelativeLayout rlGdAd;
    @BindView(R.id.view_gdad)
    View viewGdad;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.sv_root)
    ScrollView svRoot;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.rl_open_vip)
    RelativeLayout rlOpenVip;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.v_bind_phone)
    View vBindPhone;
    @BindView(R.id.qq_linear)
    LinearLayout qqLinear;
    @BindView(R.id.qq_copy)
    TextView qqCopy;

    private AdModel adModel;


    /**
     * Private SharedPreferences file and key holding the nickname; separate from whatever
     * UserPrefs stores.
     */
    private static final String USER_FILE = "user_file";
    private static final String NICK_NAME_KEY = "nick_name_key";

    /**
     * apply() writes in the background, so a getNickName right after this returns the new value
     * from memory even before the disk write ends.
     */
    public static void saveNickName(Context context, String nickName) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        sp.edit().putString(NICK_NAME_KEY, nickName).apply();
    }

    /**
     * Returns the empty string, not null, when no nickname has been saved.
     */
    public static String getNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        return sp.getString(NICK_NAME_KEY, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // When DeviceUtils3.isSimulator() returns false, the header, invite, kefu and QQ rows are
        // removed. refreshUserInfo makes the matching check before touching the bind-phone row and
        // VIP badge.
        if (!DeviceUtils3.isSimulator()) {
            rlHeader.setVisibility(View.GONE);
            viewInvite.setVisibility(View.GONE);
            tvInvite.setVisibility(View.GONE);
            tvKefu.setVisibility(View.GONE);
            qqLinear.setVisibility(View.GONE);
        }
        // The end-date label starts hidden. refreshVipEndDate still sets its text, but nothing
        // shown here makes it visible again.
        tvEndDate.setVisibility(View.GONE);
        // Underlines the QQ text so it reads as a link; the click copies exactly the text shown
        // into the system clipboard.
        qqCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqCopy.getPaint().setAntiAlias(true);
        qqCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(qqCopy.getText());
                CommonUtils.showToastOnUiThread("复制成功");
            }
        });//qq复制
        refreshUserInfo();
        refreshLocalCounts();
        refreshQualityText();

        // Subscribes to every Integer posted on the shared EventBus, including the 202 this
        // fragment posts itself when quality changes.
        subscription = EventBus.getInstance().toObservable(Integer.class).subscribe(MyIntegerConsumer.create(this));
        UserPrefs.syncUserProfile(getActivity());

        // The points-ad row and its divider are shown only when AdManager has that position open,
        // and an impression is logged only in that case.
        if (AdManager.hasOpenAd(AdPosition.GdPointsAd)) {
            viewGdad.setVisibility(View.VISIBLE);
            rlGdAd.setVisibility(View.VISIBLE);
            AnalyticsEvents.logAdShown(getActivity(), AdPosition.GdPointsAd);
        } else {
            viewGdad.setVisibility(View.GONE);
            rlGdAd.setVisibility(View.GONE);
        }
        // Draws the points text once here; onResume and setUserVisibleHint redraw it because the
        // value can change while the tab is off screen.
        CommonUtils.refreshPointsView(tvGdAd, getActivity(), true, 0);

    }

    /**
     * Maps integer codes to refresh work: 193 and 196 repaint the profile and quality label, 199
     * only the VIP date, 202 only the quality label. 197 is posted to the main-looper handler
     * instead of run inline, and any other code is ignored.
     */
    void onBusEvent(Integer event) {
        switch (event) {
            case 193:
            case 196:
                refreshUserInfo();
                refreshQualityText();
                break;
            case 199:
                refreshVipEndDate();
                break;
            case 197:
                handler.post(MyRefreshRunnable.create(this));
                break;
            case 202:
                refreshQualityText();
                break;
            default:
                break;

        }
    }

    /**
     * Bound to the main Looper, so runnables posted here run on the UI thread whatever thread
     * delivered the event.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscription is set in initViews, so this assumes initViews ran before the view was
        // destroyed.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Treats the user as logged out when UserPrefs returns no model or one with an empty uid, and
     * then resets every social counter to "0" so values from a previous account are not left on
     * screen.
     */
    private void refreshUserInfo() {
        UserModel model = UserPrefs.getUser(getContext());
        if (model == null || TextUtils.isEmpty(model.uid)) {
            Glide.with(this)
                    .load(R.mipmap.ic_default_head)
                    .into(ivHead);
            tvName.setText(R.string.Click_Login);
            tvLabel.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            tvFollow.setText("0");
            tvFans.setText("0");
            tvLike.setText("0");
            tvOnlineWorks.setText("0");
        } else {
            // The avatar is loaded with center and circle crop; a failed load falls back to the
            // same default head used when logged out.
            Glide.with(this)
                    .load(model.iconurl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .error(R.mipmap.ic_default_head))
                    .into(ivHead);
            tvName.setText(model.name);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(UserModel.generateUserTag(model.birthday, model.gender));
            tvDesc.setVisibility(View.VISIBLE);
            // An empty description shows the placeholder string rather than a blank line.
            tvDesc.setText(TextUtils.isEmpty(model.desc) ? getString(R.string.not_decided_to_write) : model.desc);
            // Counts are turned into strings with + "" because setText(int) would treat an int as
            // a resource id.
            tvFollow.setText(model.followCount + "");
            tvFans.setText(model.fansCount + "");
            tvLike.setText(model.starCount + "");
            tvOnlineWorks.setText(model.workCount + "");
        }
        refreshVipEndDate();

        // The bind-phone row and VIP badge are changed only in the branch where isSimulator() is
        // true, matching the rows hidden in initViews.
        if (DeviceUtils3.isSimulator()) {
            tvBindPhone.setVisibility(BillingCache.isBindMobile(getContext()) ? View.GONE : View.VISIBLE);
            vBindPhone.setVisibility(BillingCache.isBindMobile(getContext()) ? View.GONE : View.VISIBLE);
            ivHeadVip.setVisibility(BillingCache.isVip2(getContext()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads both totals straight from the Realm helpers each call; it is called only from
     * initViews here, so the numbers are not refreshed on resume.
     */
    final void refreshLocalCounts() {
        tvLocalVideos.setText(RecordRealmUtil.countAll() + "");
        tvLocalPictures.setText(ScreenRealmUtil.getRecordCount() + "");
    }

    @OnClick({R.id.ll_quality, R.id.rl_open_vip, R.id.ll_follow, R.id.ll_fans, R.id.tv_label, R.id.tv_desc, R.id.iv_head,
            R.id.tv_name, R.id.ll_works, R.id.ll_image, R.id.ll_video, R.id.tv_message, R.id.tv_my_like,
            R.id.tv_invite, R.id.tv_kefu, R.id.tv_setting, R.id.rl_gdad, R.id.tv_bind_phone,
            R.id.tv_openfloatwindow, R.id.tv_open_notify, R.id.tv_wallpaper, R.id.tv_about})
    public void onViewClicked(View view) {
        // Drops a click that CommonUtils counts as a fast repeat, so a double tap does not open
        // the same screen twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_gdad:
                if (!DeviceUtils3.isNetworkConnected(hostContext)) {
                    CommonUtils.showToastOnUiThread("暂无网络,请检查网络连接");
                    return;
                }
                // When BillingCache.isAdEnabled returns true, the user gets a toast and the login
                // screen instead of the points tab. Otherwise the click is logged and MainActivity
                // switches to tab 6, but only if the host is a MainActivity.
                if (BillingCache.isAdEnabled(getActivity())) {
                    CommonUtils.showToastOnUiThread("请先登录后再赚积分！");
                    LoginActivity.launch(getActivity(), false);
                    return;
                } else {
                    AnalyticsEvents.logAdClicked(getActivity(), AdPosition.GdPointsAd);
                    if (hostContext instanceof MainActivity) {
                        MainActivity viewActivity = (MainActivity) hostContext;
                        viewActivity.switchTab(6);
                    }
                }
                break;
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.tv_label:
            case R.id.tv_desc:
                // Header clicks open profile editing for a result when logged in, so
                // onActivityResult can repaint the header when it returns RESULT_OK.
                if (UserPrefs.isLoggedIn(hostContext)) {
                    startActivityForResult(new Intent(getActivity(), MyUserMessageActivity.class), REQUEST_USER_MESSAGE);
                } else {
                    LoginActivity.launch(getActivity(), false);
                }
                break;
            case R.id.ll_follow:
                // Follow passes type 1 and fans passes type 0 to openFansOrFollowList.
                openFansOrFollowList(1);
                break;
            case R.id.ll_fans:
                openFansOrFollowList(0);
                break;
            case R.id.ll_image:
                AlbumActivity.start(getActivity());
                break;
            case R.id.ll_video:
                VideoActivity.start(getActivity());
                break;
            case R.id.ll_works:
                if (UserPrefs.isLoggedIn(hostContext)) {
                    WorksActivity.launch(getActivity());
                } else {
                    LoginActivity.launch(getActivity(), true);
                }
                break;
            case R.id.ll_quality:
                showQualityDialog();
                break;
            case R.id.tv_message:
                if (!UserPrefs.isLoggedIn(getContext()))//未登录
                {
                    LoginActivity.launch(getContext(), true);
                    return;
                }
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_my_like:
                if (UserPrefs.isLoggedIn(hostContext)) {
                    MyLikeActivity.start(getActivity());
                } else {
                    LoginActivity.launch(getActivity(), true);
                }
                break;
            case R.id.tv_invite:
                new ShareTextPopup(getActivity()).showAt(svRoot);
                break;
            case R.id.tv_kefu:
                openCustomerService(getContext());
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.rl_open_vip:
                // Both branches open the same VIP screen; only the analytics event name depends on
                // whether isVip2 is true.
                if (!BillingCache.isVip2(getContext())) {
                    MobclickAgent.onEvent(getContext(), "Click_Open_Vip");
                    startVipActivity(REQUEST_VIP);
                } else {
                    MobclickAgent.onEvent(getContext(), "Click_Open_Vip_Payed");
                    startVipActivity(REQUEST_VIP);
                }
                break;

            case R.id.tv_bind_phone:
                if (!UserPrefs.isLoggedIn(getContext())) {
                    LoginActivity.launch(getContext(), true);
                } else {
                    // Avoids opening the bind screen again when BillingCache already records a
                    // bound phone number.
                    if (BillingCache.isBindMobile(getContext())) {
                        CommonUtils.showToast(getContext(), "您已绑定手机号，无需重复绑定！");
                    } else {
                        startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), REQUEST_BIND_PHONE);
                    }
                }
                break;
            case R.id.tv_wallpaper:
                startActivity(new Intent(getActivity(), VWSettingActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_openfloatwindow:
                FloatWindowManager2.openFloatPermissionSettings(getActivity());
                break;
            case R.id.tv_open_notify:
                NotificationUtils.openNotificationSettings(getActivity());
                break;
            default:
                break;
        }
    }

    public static void openCustomerService(Context context) {
        // Intentionally does nothing.
    }


    /**
     * Uses the same logged-out test as refreshUserInfo (null model or empty uid) and needs the uid
     * to open the list. The type and the fixed 25 are passed to MyFansOrFollowActivity.start
     * unchanged.
     */
    public void openFansOrFollowList(int type) {
        UserModel model = UserPrefs.getUser(hostContext);
        if (model == null || TextUtils.isEmpty(model.uid)) {// 未登录
            LoginActivity.launch(getActivity(), true);
        } else MyFansOrFollowActivity.start(getActivity(), type, model.uid, 25);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a backed-out profile edit leaves the header
        // as it was until the next onResume.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_USER_MESSAGE) {
            refreshUserInfo();
        }
    }

    /**
     * A UUID string has five dash-separated groups; joining the first two gives 12 hex characters
     * (8 + 4).
     */
    private static String randomToken() {
        String token = UUID.randomUUID().toString();
        String[] strings = token.split("-");
        return strings[0] + strings[1];
    }

    private void startVipActivity(int requestCode) {
        VIPV2Activity.launchForResult(getActivity(), requestCode);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        CommonUtils.refreshPointsView(tvGdAd, getActivity(), true, 0);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers a call before views are bound, since a ViewPager can set the hint
        // before onCreateView.
        if (isVisibleToUser && tvGdAd != null) {
            CommonUtils.refreshPointsView(tvGdAd, getActivity(), true, 0);
        }
    }

    /**
     * A stored "-1" shows the not-open text. Any other value is parsed as yyyy-MM-dd HH:mm:ss, and
     * the days shown are 1 plus the whole days left, truncated toward zero. Example: 2.5 days
     * ahead gives 2 + 1 = 3; half a day in the past truncates to 0 and still shows 1. If parsing
     * fails, date stays at the current time, giving 0 + 1 = 1.
     */
    private void refreshVipEndDate() {
        if ("-1".equals(BillingCache.getSmfday2(getContext()))) {
            tvEndDate.setText(hostContext.getString(R.string.not_open));
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            try {
                date = simpleDateFormat.parse(BillingCache.getSmfday2(getContext()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 1000*60*60*24 is 86,400,000, which fits in an int. The subtraction is done in long
            // and divided as long before the cast to int.
            int days = 1 + (int) ((date.getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24));
            tvEndDate.setText("会员到期还剩" + days + "天");
            Log.i("vipEndDate>>>", days + "");
        }
    }


    /**
     * Quality values outside 1 to 3 leave the label text unchanged.
     */
    private void refreshQualityText() {
        int type = AppPrefs.getQuality(getActivity());

        switch (type) {
            case 1:
                tvQuality.setText(getResources().getString(R.string.biaoqing));
                break;
            case 2:
                tvQuality.setText(getResources().getString(R.string.gaoqing));
                break;
            case 3:
                tvQuality.setText(getResources().getString(R.string.chaoqing));
                break;
            default:
                break;
        }
    }

    private void showQualityDialog() {
        // Quality cannot be changed unless RecordState reports idle; otherwise a toast is shown
        // and no dialog opens.
        if (!RecordState.isIdle()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.tip_recing_not_change),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        android.support.v7.app.AlertDialog dialog
                = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.Dialog_All_Width).create();
        // The dialog is shown before setContentView and the width change, because the dialog
        // window's attributes are adjusted after it exists. The width is then stretched to the
        // full display width.
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quality_layout, null);
        // Each row gets its own listener object built with this fragment and the dialog, so the
        // chosen row can dismiss the same dialog.
        view.findViewById(R.id.rl_biaoqing).setOnClickListener(MyDialogConfirmListener.create(this, dialog));

        view.findViewById(R.id.rl_gaoqing).setOnClickListener(MyDialogPositiveListener.create(this, dialog));

        view.findViewById(R.id.rl_chaoqing).setOnClickListener(MyDialogNegativeListener.create(this, dialog));
        // Only the check mark for the stored level is made visible, so the dialog opens with the
        // current choice marked.
        int type = AppPrefs.getQuality(getActivity());
        switch (type) {
            case 1:
                view.findViewById(R.id.iv_biaoqing).setVisibility(View.VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.iv_gaoqing).setVisibility(View.VISIBLE);
                break;
            case 3:
                view.findViewById(R.id.iv_chaoqing).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        dialog.setContentView(view);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Level 1 needs no privilege check, so it is saved right away. Posting 202 tells bus
     * subscribers to re-read the quality; onBusEvent's 202 case redraws this label too.
     */
    final void selectLowQuality(AlertDialog dialog, View view) {
        dialog.dismiss();

        AppPrefs.setQuality(getActivity(), 1);
        tvQuality.setText(getResources().getString(R.string.biaoqing));
        MobclickAgent.onEvent(getActivity(), "Click_Low");
        EventBus.getInstance().post(Integer.valueOf(202));
    }

    /**
     * The dialog is dismissed before the check so it never stays open behind whatever the
     * privilege check shows. Level 2 is saved only when checkRecordPrivilege returns true;
     * otherwise the stored quality does not change and only the MySecondActionListener passed in
     * is left to react.
     */
    void selectHighQualityPaid(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (!ExportPrivilege.checkRecordPrivilege(getActivity(), MySecondActionListener.create(this))) {
            return;
        }

        MobclickAgent.onEvent(getActivity(), "Click_High_Payed");
        AppPrefs.setQuality(getActivity(), 2);
        tvQuality.setText(getResources().getString(R.string.gaoqing));
        EventBus.getInstance().post(Integer.valueOf(202));
    }

    /**
     * Saves level 2 without any privilege check, under a different analytics event from the paid
     * path.
     */
    final void selectHighQuality() {
        MobclickAgent.onEvent(getActivity(), "Click_High");
        AppPrefs.setQuality(getActivity(), 2);
        tvQuality.setText(getResources().getString(R.string.gaoqing));
        EventBus.getInstance().post(Integer.valueOf(202));
    }

    /**
     * Same flow as the paid level-2 path, but it stores 3 and hands MyFirstActionListener to the
     * privilege check.
     */
    void selectSuperQualityPaid(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (!ExportPrivilege.checkRecordPrivilege(getActivity(), MyFirstActionListener.create(this))) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "Click_Super_Payed");
        AppPrefs.setQuality(getActivity(), 3);
        tvQuality.setText(getResources().getString(R.string.chaoqing));
        EventBus.getInstance().post(Integer.valueOf(202));
    }

    /**
     * Saves level 3 without any privilege check, then posts 202 like every other quality change.
     */
    final void selectSuperQuality() {
        MobclickAgent.onEvent(getActivity(), "Click_Super");
        AppPrefs.setQuality(getActivity(), 3);
        tvQuality.setText(getResources().getString(R.string.chaoqing));
        EventBus.getInstance().post(Integer.valueOf(202));
    }
}
