/*
 * Sells VIP plans: it shows month, quarter and year prices for two payment channels and runs the
 * chosen purchase. launch and launchForResult decide whether to open the screen or go to login
 * first. initViews fills prices from BillingCache, checks which payment channels the server
 * allows, and preselects the yearly plan. A click on a pay button records the channel and then
 * runs startPay, the storage permission check, and doPay. On success doPay extends the stored VIP
 * end date and finishes with RESULT_OK. payBean holds the plan type, channel and price that all
 * these steps share.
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
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.pay.PayManager;
import com.jy.recorder.screen.ScreenListener;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by Butter Knife from the annotated fields below, so each field must match an
 * id in activity_vipv2.
 */
public class VIPV2Activity extends BaseActivity {

    /**
     * These values double as 1-based indexes into prices: type 1 reads index 0, type 3 reads index
     * 2.
     */
    public static final int MONTHLY_TYPE = 1;//月会员类型
    public static final int QUARTERLY_TYPE = 2;//季度会员类型
    public static final int YEARLY_TYPE = 3;//年费会员类型
    /**
     * Expected to hold at least three entries in month, quarter, year order, as initViews and
     * selectType index 0 to 2 directly.
     */
    List<BillingModel.PricesBean> prices;
    @BindView(R.id.vip_back)
    ImageView vipBack;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_mouth_zhifubao)
    TextView tvMouthZhifubao;
    @BindView(R.id.tv_mouth_weixin)
    TextView tvMouthWeixin;
    @BindView(R.id.ll_type_monthly)
    LinearLayout llTypeMonthly;
    @BindView(R.id.tv_quarter_zhifubao)
    TextView tvQuarterZhifubao;
    @BindView(R.id.tv_quarter_weixin)
    TextView tvQuarterWeixin;
    @BindView(R.id.ll_type_quarterly)
    LinearLayout llTypeQuarterly;
    @BindView(R.id.tv_year_zhifubao)
    TextView tvYearZhifubao;
    @BindView(R.id.tv_year_weixin)
    TextView tvYearWeixin;
    @BindView(R.id.ll_type_yearly)
    LinearLayout llTypeYearly;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_pay_zhifubao)
    TextView tvPayZhifubao;
    @BindView(R.id.tv_pay_weixin)
    TextView tvPayWeixin;
    /**
     * The three weixin rows are hidden together with tvPayWeixin when the server reports status 0.
     */
    @BindView(R.id.mouth_weixin)
    LinearLayout mouthWeixin;
    @BindView(R.id.quarter_weixin)
    LinearLayout quarterWeixin;
    @BindView(R.id.year_weixin)
    LinearLayout yearWeixin;
    /**
     * Kept so the anonymous callbacks can pass this activity as a Context without the outer-class
     * prefix.
     */
    private VIPV2Activity activity;
    /**
     * Created in initViews before selectType runs, because selectType and doPay both write into
     * it.
     */
    private PayBean payBean;

    /**
     * When BillingCache.isAdEnabled is true, the user is sent to login for VIP instead; otherwise
     * the screen opens unless isVip2 already holds.
     */
    public static void launch(Context context) {
        if (BillingCache.isAdEnabled(context)) {
            if (DeviceUtils3.isSimulator()) {
                CommonUtils.showToastOnUiThread(context.getString(R.string.sign_to_buy_vip));
            }
            LoginActivity.launchForVip(context, false);
        } else {
            // An existing VIP returns silently here, so the caller gets no screen and no message.
            if (BillingCache.isVip2(context))
                return;
            Intent intent = new Intent(context, VIPV2Activity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike launch, this never checks isVip2 and uses LoginActivity.launch, so the caller
     * receives a result only when the VIP screen itself opens.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        if (BillingCache.isAdEnabled(activity)) {
            if (DeviceUtils3.isSimulator()) {
                CommonUtils.showToastOnUiThread(activity.getString(R.string.sign_to_buy_vip));
            }
            LoginActivity.launch(activity, false);
        } else {
            Intent intent = new Intent(activity, VIPV2Activity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vipv2;
    }

    /**
     * Runs after Butter Knife binding, so the annotated views are already set when this starts.
     */
    @Override
    public void initViews() {
        activity = this;
        ImmersionBar.with(this).statusBarColor("#1B1B1B").fitsSystemWindows(false).init();
        // Read once per screen; later price changes in the cache are not reflected until the
        // activity is recreated.
        prices = BillingCache.getPrices2(this);

        tvMouthZhifubao.setText(String.valueOf(prices.get(0).getAliprice()));
        tvMouthWeixin.setText(String.valueOf(prices.get(0).getWxprice()));
        tvQuarterZhifubao.setText(String.valueOf(prices.get(1).getAliprice()));
        tvQuarterWeixin.setText(String.valueOf(prices.get(1).getWxprice()));
        tvYearZhifubao.setText(String.valueOf(prices.get(2).getAliprice()));
        tvYearWeixin.setText(String.valueOf(prices.get(2).getWxprice()));

        // The string "-1" marks no active VIP; any other value is shown as the end date.
        String endDate = BillingCache.getSmfday2(this);
        tvEndDate.setText("-1".equals(endDate) ? "您暂未开通VIP" : "我的会员有效期：" + endDate);
        UserModel user = UserPrefs.getUser(this);
        if (user != null) {
            tvName.setText(user.name);
        } else
            tvName.setText("您暂未登录");
        payBean = new PayBean();

        // Reply is handled asynchronously; until it arrives, both channels stay visible, and on
        // error or a JSON problem they stay visible.
        ApiManage.getPayType(this, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    int status = jsonObject.getInt("Status");
                    // Only status 0 hides weixin; any other status leaves the layout as is, and
                    // the raw status is logged either way.
                    if (status == 0) { //隐藏微信支付
                        mouthWeixin.setVisibility(View.GONE);
                        quarterWeixin.setVisibility(View.GONE);
                        yearWeixin.setVisibility(View.GONE);
                        tvPayWeixin.setVisibility(View.GONE);
                    }
                    Log.i("getPayType>>>", jsonObject.getString("Status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
            }
        });


        // Preselects the yearly plan so payBean has a type and price before any pay button is
        // pressed.
        selectType(3);
    }

    /**
     * 支付
     */
    private void startPay() {
        // Drops a second tap that comes within the isFastDoubleClick window, so one press starts
        // at most one payment.
        if (CommonUtils.isFastDoubleClick())
            return;
        // From API 23 the write-storage permission is granted at runtime, so it is checked before
        // paying; older versions go straight to doPay.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        } else { // Pre-Marshmallow
            doPay();
        }
    }

    @TargetApi(23)
    private void requestStoragePermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            doPay();
        } else {
            // Code 1234 must match the case in onRequestPermissionsResult, which resumes doPay
            // after the dialog.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234: {
                // An empty grantResults means the request was interrupted, and it is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission Granted
                    doPay();
                } else { // Permission Denied
                    Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // On denial the system app-details settings page for this package opens so the
                    // user can grant the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    private void doPay() {

        // Without a network the payment is never started and payBean stays unchanged.
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showToastOnUiThread(activity.getString(R.string.tip_not_net));
            return;
        }

        // The price is recomputed here because payType is set after selectType; channel 1 uses the
        // weixin price, any other value the zhifubao price, e.g. stype 2 with payType 1 reads
        // prices.get(1).getWxprice().
        if(payBean.payType==1){
            payBean.price=String.valueOf(prices.get(payBean.stype-1).getWxprice());
        }else{
            payBean.price=String.valueOf(prices.get(payBean.stype-1).getAliprice());
        }
        // The existing comments mark onScreenOn as the success path and onScreenOff as the failure
        // path.
        PayManager.pay(activity, payBean, new ScreenListener() {
            @Override
            public void onScreenOn() { //支付成功
                CommonUtils.showToastOnUiThread("支付成功！");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Time is added to the current end date when one exists, so renewals stack; with
                // "-1" or an unparsable date it counts from now.
                String endDate = BillingCache.getSmfday2(activity);
                Date date = new Date();
                if (!"-1".equals(endDate)) {
                    try {
                        date = sdf.parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.add keeps the day of month where it can and clamps it to the last valid
                // day, so the 31st plus one month lands on the last day of a 30-day month.
                if(payBean.stype==1){
                    calendar.add(Calendar.MONTH,1);
                }else if(payBean.stype==2){
                    calendar.add(Calendar.MONTH,3);
                }else if(payBean.stype==3){
                    calendar.add(Calendar.YEAR,1);
                }
                String newEndDate = sdf.format(calendar.getTime());
                // The new end date is stored in the same yyyy-MM-dd HH:mm:ss format that the parse
                // above expects.
                BillingCache.setSmfday(activity, newEndDate);//记录VIP结束时间
                BillingCache.setVip(activity, true);//设置为VIP

                // Callers that used launchForResult receive RESULT_OK only on this success path.
                VIPV2Activity.this.setResult(RESULT_OK);
                VIPV2Activity.this.finish();
            }

            @Override
            public void onScreenOff() { //支付失败
                CommonUtils.showToastOnUiThread("支付失败！");
            }
        });

    }

    /**
     * stype must be 1 to 3, since it indexes prices at stype - 1.
     */
    private void selectType(int stype) {

        // Exactly one of the three rows is marked selected for a valid stype, which drives their
        // selected-state styling.
        llTypeMonthly.setSelected(stype == MONTHLY_TYPE);
        llTypeQuarterly.setSelected(stype == QUARTERLY_TYPE);
        llTypeYearly.setSelected(stype == YEARLY_TYPE);
        // payBean.price is refreshed with the current channel so it matches the shown plan even
        // before a pay button is pressed.
        payBean.stype=stype;
        if(payBean.payType==1){
            payBean.price=String.valueOf(prices.get(payBean.stype-1).getWxprice());
        }else{
            payBean.price=String.valueOf(prices.get(payBean.stype-1).getAliprice());
        }

        // Each pay button shows its own channel's price for the chosen plan, e.g. stype 1 shows
        // index 0's zhifubao and weixin prices.
        tvPayZhifubao.setText("支付宝支付\n¥" + prices.get(stype - 1).getAliprice());
        tvPayWeixin.setText("微信支付\n¥" + prices.get(stype - 1).getWxprice());

        // Any stype other than 1 or 2 gets the yearly label.
        if (stype == MONTHLY_TYPE) {
            tvVipType.setText("月会员");
        } else if (stype == QUARTERLY_TYPE) {
            tvVipType.setText("季会员");
        } else {
            tvVipType.setText("年会员");
        }

    }

    /**
     * The ids handled here belong to activity_vipv2; the auto-renew ids bound for VIPAutoActivity
     * do not appear.
     */
    @OnClick({ R.id.vip_back, R.id.ll_type_monthly, R.id.ll_type_quarterly, R.id.ll_type_yearly,R.id.tv_pay_zhifubao, R.id.tv_pay_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_back:
                finish();
                break;
            case R.id.ll_type_monthly:
                selectType(MONTHLY_TYPE);
                break;
            case R.id.ll_type_quarterly:
                selectType(QUARTERLY_TYPE);
                break;
            case R.id.ll_type_yearly:
                selectType(YEARLY_TYPE);
                break;
            case R.id.tv_pay_zhifubao:
                // Channel 0 selects zhifubao and 1 selects weixin; the channel must be set before
                // startPay so doPay picks the matching price.
                payBean.payType=0;
                startPay();
                break;
            case R.id.tv_pay_weixin:
                payBean.payType=1;
                startPay();
                break;

        }
    }
}
