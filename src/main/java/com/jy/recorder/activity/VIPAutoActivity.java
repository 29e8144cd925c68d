/*
 * Shows VIP pricing in two modes, one-off plans and auto-renewing plans, switched by the cbAuto
 * checkbox, and starts a contract payment through PayManager. Tier taps call selectType or
 * selectAutoType, which highlight the tier, store it in selectedType and rewrite the pay-button
 * prices. The checkbox handler swaps the visible container and buttons and reapplies the current
 * tier in the other mode. A pay button sets payBean.payType, checkPermissionAndPay secures storage
 * permission on API 23 and above, and doPay derives list, price and stype from those choices.
 */
package com.jy.recorder.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.BillingModel;
import com.jy.recorder.bean.PayBean;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.manager.DialogUtils;
import com.jy.recorder.pay.PayManager;
import com.jy.recorder.screen.ScreenListener;
import com.jy.recorder.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VIPAutoActivity extends BaseActivity {

    /**
     * Tier codes 1 to 3 index both price lists after subtracting one, and doPay shifts them by 3
     * to form the auto-renew stype codes.
     */
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_QUARTER = 2;
    public static final int TYPE_YEAR = 3;

    @BindView(R.id.vip_back)
    ImageView vipBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_auto_manager)
    TextView tvAutoManager;
    @BindView(R.id.ll_type_monthly)
    LinearLayout llTypeMonthly;
    @BindView(R.id.ll_type_quarterly)
    LinearLayout llTypeQuarterly;
    @BindView(R.id.ll_type_yearly)
    LinearLayout llTypeYearly;
    @BindView(R.id.tv_mouth_zhifubao)
    TextView tvMouthZhifubao;
    @BindView(R.id.tv_quarter_zhifubao)
    TextView tvQuarterZhifubao;
    @BindView(R.id.tv_mouth_weixin)
    TextView tvMouthWeixin;
    @BindView(R.id.tv_quarter_weixin)
    TextView tvQuarterWeixin;
    @BindView(R.id.tv_year_zhifubao)
    TextView tvYearZhifubao;
    @BindView(R.id.tv_year_weixin)
    TextView tvYearWeixin;
    @BindView(R.id.tv_pay_zhifubao)
    TextView tvPayZhifubao;
    @BindView(R.id.tv_pay_weixin)
    TextView tvPayWeixin;
    @BindView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @BindView(R.id.ll_type_monthly_auto)
    LinearLayout llTypeMonthlyAuto;
    @BindView(R.id.ll_type_quarterly_auto)
    LinearLayout llTypeQuarterlyAuto;
    @BindView(R.id.ll_type_yearly_auto)
    LinearLayout llTypeYearlyAuto;
    @BindView(R.id.tv_mouth_weixin_auto)
    TextView tvMouthWeixinAuto;
    @BindView(R.id.tv_quarterly_weixin_auto)
    TextView tvQuarterlyWeixinAuto;
    @BindView(R.id.tv_yearly_weixin_auto)
    TextView tvYearlyWeixinAuto;
    @BindView(R.id.iv_auto_help)
    ImageView ivAutoHelp;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_container_auto)
    LinearLayout llContainerAuto;
    @BindView(R.id.cb_auto)
    CheckBox cbAuto;
    private VIPAutoActivity activity;
    /**
     * Starts on the yearly tier and is shared by both modes, so toggling auto-renew keeps the tier
     * last chosen.
     */
    private int selectedType = TYPE_YEAR;

    /**
     * Both this list and autoPrices need month, quarter and year entries at indexes 0 to 2; they
     * are indexed directly with no size check.
     */
    List<BillingModel.PricesBean> prices;
    List<BillingModel.PricesBean> autoPrices;
    /**
     * Created once in initViews and reused across taps; each pay button overwrites payType before
     * doPay reads it.
     */
    private PayBean payBean;

    public static void start(Context context) {
        if (BillingCache.isAdEnabled(context)) {
            CommonUtils.showToastOnUiThread("请先登录后再购买VIP！");
            LoginActivity.launch(context, false);
        } else {
            Intent intent = new Intent(context, VIPAutoActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens for a result; as with start, a true BillingCache.isAdEnabled shows a login toast and
     * opens LoginActivity instead.
     */
    public static void startForResult(Activity context, int requestCode) {
        if (BillingCache.isAdEnabled(context)) {
            CommonUtils.showToastOnUiThread("请先登录后再购买VIP！");
            LoginActivity.launch(context, false);
        } else {
            Intent intent = new Intent(context, VIPAutoActivity.class);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Fills both price grids, the expiry header and the user name. It then lays the screen out in
     * auto-renew form on the yearly tier before attaching the checkbox listener.
     */
    @Override
    public void initViews() {
        activity = this;

        ImmersionBar.with(this).statusBarColor("#1B1B1B").fitsSystemWindows(false).init();
        prices = BillingCache.getPrices2(this);
        autoPrices = BillingCache.getContinuePrices2(this);
        // The one-off grid shows separate Alipay and WeChat prices per tier, while the auto-renew
        // grid below shows only WeChat prices.
        tvMouthZhifubao.setText(String.valueOf(prices.get(0).getAliprice()));
        tvMouthWeixin.setText(String.valueOf(prices.get(0).getWxprice()));
        tvQuarterZhifubao.setText(String.valueOf(prices.get(1).getAliprice()));
        tvQuarterWeixin.setText(String.valueOf(prices.get(1).getWxprice()));
        tvYearZhifubao.setText(String.valueOf(prices.get(2).getAliprice()));
        tvYearWeixin.setText(String.valueOf(prices.get(2).getWxprice()));

        tvMouthWeixinAuto.setText(String.valueOf(autoPrices.get(0).getWxprice()));
        tvQuarterlyWeixinAuto.setText(String.valueOf(autoPrices.get(1).getWxprice()));
        tvYearlyWeixinAuto.setText(String.valueOf(autoPrices.get(2).getWxprice()));
        String endDate = BillingCache.getSmfday2(this);
        // "-1" marks no VIP; any other stored value is parsed to count the remaining days.
        if ("-1".equals(endDate)) {
            tvEndDate.setText("您暂未开通VIP");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Stays at now if parsing fails, which makes dayDiff come out as 1.
            Date endDat = new Date();
            try {
                endDat = sdf.parse(BillingCache.getSmfday2(this));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // Whole days left, truncated toward zero, plus one: an end 36 hours away gives
            // 129600000 / 86400000 = 1, shown as 2; an end 2 hours past gives 0 + 1 = 1.
            int dayDiff = (int) ((endDat.getTime() - new Date().getTime()) / (24 * 60 * 60 * 1000)) + 1;
            tvEndDate.setText(dayDiff + "天后到期");
        }
        // No VIP gets the top-up prefix; any stored date gets the renewal prefix.
        tvPayHint.setText("-1".equals(endDate) ? "充值：" : "续费：");


        // Falls back to a not-logged-in label when UserPrefs holds no user.
        UserModel user = UserPrefs.getUser(this);
        if (user != null) {
            tvName.setText(user.name);
        } else {
            tvName.setText("您暂未登录");
        }

        payBean = new PayBean();

        // Shows the auto-renew container and hides the one-off one and the Alipay button, so only
        // WeChat pay is offered in this layout.
        llContainer.setVisibility(View.GONE);
        llContainerAuto.setVisibility(View.VISIBLE);
        tvPayZhifubao.setVisibility(View.GONE);
        selectAutoType(TYPE_YEAR);

        cbAuto.setOnCheckedChangeListener(VipAutoCheckedChangeListener.create(this));

    }

    /**
     * Checked shows the auto-renew grid and hides the Alipay button; unchecked shows the one-off
     * grid with both pay buttons. The current selectedType is reapplied so the highlight and
     * pay-button prices come from the list for the new mode.
     */
    void onAutoCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        llContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        llContainerAuto.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        tvPayZhifubao.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        if (isChecked) {
            selectAutoType(selectedType);
        } else {
            selectType(selectedType);
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so payment starts directly.
     */
    private void checkPermissionAndPay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            doPay();
        }
    }

    /**
     * Pays at once if storage write is already granted; otherwise asks with request code 1234,
     * which onRequestPermissionsResult matches.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            doPay();
            return;
        }

        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, 1234);
    }

    /**
     * On denial a long toast is shown and this app's system settings page opens; no payment is
     * made. Only grantResults[0] is read, since one permission is requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doPay();
                } else {
                    Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
                            .show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                return;
            }
        }
    }

    /**
     * Without a network it shows a toast and returns before touching payBean. Otherwise it chooses
     * the list by checkbox state and hands payBean to PayManager.payContract.
     */
    private void doPay() {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showToastOnUiThread(activity.getString(R.string.tip_not_net));
            return;
        }
        List<BillingModel.PricesBean> list;
        if (cbAuto.isChecked()) {
            list = autoPrices;
        } else {
            list = prices;
        }
        // payType 1 takes the WeChat price; any other value takes the Alipay price.
        if (payBean.payType == 1) {
            payBean.price = String.valueOf(list.get(selectedType - 1).getWxprice());
        } else {
            payBean.price = String.valueOf(list.get(selectedType - 1).getAliprice());
        }
        // Auto-renew tiers map to stype 4 to 6: a checked yearly plan gives 3 + 3 = 6, while the
        // unchecked yearly plan stays 3.
        if (cbAuto.isChecked()) {
            payBean.stype = (selectedType + 3);
        } else {
            payBean.stype = selectedType;
        }
        PayManager.payContract(this, payBean, new ScreenListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {

            }
        });
    }

    /**
     * Highlights only the matching one-off tier, records it and sets both pay-button prices from
     * prices. The checkbox label gets the tier's length in months (1, 3 or 12). Any type other
     * than month or quarter falls through to the yearly texts.
     */
    private void selectType(int type) {
        llTypeMonthly.setSelected(type == TYPE_MONTH);
        llTypeQuarterly.setSelected(type == TYPE_QUARTER);
        llTypeYearly.setSelected(type == TYPE_YEAR);
        selectedType = type;
        tvPayZhifubao.setText("支付宝支付\n¥" + prices.get(type - 1).getAliprice());
        tvPayWeixin.setText("微信支付\n¥" + prices.get(type - 1).getWxprice());
        if (type == TYPE_MONTH) {
            tvVipType.setText("月会员");
            cbAuto.setText(String.format(getResources().getString(R.string.vip_auto), 1));
        } else if (type == TYPE_QUARTER) {
            tvVipType.setText("季会员");
            cbAuto.setText(String.format(getResources().getString(R.string.vip_auto), 3));
        } else {
            tvVipType.setText("年会员");
            cbAuto.setText(String.format(getResources().getString(R.string.vip_auto), 12));
        }
    }

    /**
     * Mirrors selectType, using the auto-renew tier layouts, autoPrices and the auto-renew plan
     * names on tvVipType.
     */
    private void selectAutoType(int type) {
        llTypeMonthlyAuto.setSelected(type == TYPE_MONTH);
        llTypeQuarterlyAuto.setSelected(type == TYPE_QUARTER);
        llTypeYearlyAuto.setSelected(type == TYPE_YEAR);
        selectedType = type;
        tvPayZhifubao.setText("支付宝支付\n¥" + autoPrices.get(type - 1).getAliprice());
        tvPayWeixin.setText("微信支付\n¥" + autoPrices.get(type - 1).getWxprice());
        if (type == TYPE_MONTH) {
            tvVipType.setText("连续包月");
            cbAuto.setText(String.format(getResources().getString(R.string.vip_auto), 1));
        } else if (type == TYPE_QUARTER) {
            tvVipType.setText("连续包季");
            cbAuto.setText(String.format(getResources().getString(R.string.vip_auto), 3));
        } else {
            tvVipType.setText("连续包年");
            cbAuto.setText(String.format(getResources().getString(R.string.vip_auto), 12));
        }
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_auto;
    }


    /**
     * Tier taps only change the selection; payment starts only from the two pay buttons, which
     * first set payType (0 Alipay, 1 WeChat).
     */
    @OnClick({R.id.vip_back, R.id.tv_auto_manager, R.id.ll_type_monthly, R.id.ll_type_quarterly, R.id.ll_type_yearly, R.id.tv_pay_zhifubao, R.id.tv_pay_weixin, R.id.ll_type_monthly_auto, R.id.ll_type_quarterly_auto, R.id.ll_type_yearly_auto,R.id.iv_auto_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_back:
                finish();
                break;
            case R.id.tv_auto_manager:
                startActivity(new Intent(this, VipAutoManageActivity.class));
                break;
            case R.id.ll_type_monthly:
                selectType(TYPE_MONTH);
                break;
            case R.id.ll_type_quarterly:
                selectType(TYPE_QUARTER);
                break;
            case R.id.ll_type_yearly:
                selectType(TYPE_YEAR);
                break;
            case R.id.tv_pay_zhifubao:
                payBean.payType = 0;
                checkPermissionAndPay();
                break;
            case R.id.tv_pay_weixin:
                payBean.payType = 1;
                checkPermissionAndPay();
                break;
            case R.id.ll_type_monthly_auto:
                selectAutoType(TYPE_MONTH);
                break;
            case R.id.ll_type_quarterly_auto:
                selectAutoType(TYPE_QUARTER);
                break;
            case R.id.ll_type_yearly_auto:
                selectAutoType(TYPE_YEAR);
                break;
            case R.id.iv_auto_help:
                DialogUtils.showAutoVipDialog(this,"18");
                break;
            default:
                break;
        }
    }

}
