/*
 * Shows four VIP plans with prices read from BillingCache, keeps one chosen product id, and hands
 * that id to GooglePayManager when the subscribe button is pressed. start refuses to open the
 * screen without a network connection and shows a toast instead. initViews fills the price labels
 * and preselects the annual id. Clicks on the four cards change selectedPlan through selectPlan,
 * and the button passes the current id to startPurchase. onActivityResult forwards every activity
 * result to GooglePayManager's handleActivityResult, and the purchase outcome arrives through the
 * PurchaseCallback given to pay.
 */
package com.jy.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.UsDataModel;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.pay.google.GooglePayManager;
import com.jy.recorder.pay.google.PurchaseCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.DeviceUtils3;

import java.util.List;

public class VipUsActivity extends BaseActivity {

    /**
     * Returns without starting the activity when offline, so callers get a toast rather than a
     * screen that cannot load prices.
     */
    public static void start(Context context) {
        if (!DeviceUtils3.isNetworkConnected(context)) {
            CommonUtils.showToast(context, context.getString(R.string.tip_not_net));
            return;
        }
        Intent intent = new Intent(context, VipUsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.subscribe_back)
    ImageView subscribeBack;
    @BindView(R.id.monthly_vip_title)
    TextView monthlyVipTitle;
    @BindView(R.id.monthly_vip_price)
    TextView monthlyVipPrice;
    @BindView(R.id.monthly_vip_tip)
    TextView monthlyVipTip;
    @BindView(R.id.monthly_vip)
    RelativeLayout monthlyVip;
    @BindView(R.id.season_vip_title)
    TextView seasonVipTitle;
    @BindView(R.id.season_vip_price)
    TextView seasonVipPrice;
    @BindView(R.id.season_vip_tip)
    TextView seasonVipTip;
    @BindView(R.id.season_vip_total)
    TextView seasonVipTotal;
    @BindView(R.id.season_vip)
    RelativeLayout seasonVip;
    @BindView(R.id.yearly_vip_title)
    TextView yearlyVipTitle;
    @BindView(R.id.yearly_vip_price)
    TextView yearlyVipPrice;
    @BindView(R.id.yearly_vip_tip)
    TextView yearlyVipTip;
    @BindView(R.id.yearly_vip_total)
    TextView yearlyVipTotal;
    @BindView(R.id.yearly_vip)
    RelativeLayout yearlyVip;
    @BindView(R.id.permanent_vip_price)
    TextView permanentVipPrice;
    @BindView(R.id.permanent_vip)
    RelativeLayout permanentVip;
    @BindView(R.id.btn_subscribe)
    Button btnSubscribe;

    /**
     * Price rows cached by BillingCache and read by fixed index in initViews, so the list must
     * hold at least four entries.
     */
    private List<UsDataModel.PricesUSBean> prices;

    /**
     * Product id passed to startPurchase; initViews sets it before any click can reach the
     * subscribe button.
     */
    private String selectedPlan;// 当前选择的价格

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_us;
    }

    @Override
    public void initViews() {
        prices = BillingCache.getUsPrices(this);
        // Index 0 feeds the monthly label, 1 quarterly, 2 yearly and 3 permanent; an entry whose
        // price is 4.99 renders as "$4.99 " with a trailing space, and a shorter list throws
        // IndexOutOfBoundsException here.
        monthlyVipPrice.setText("$" + prices.get(0).getPrice() + " ");

        seasonVipPrice.setText("$" + prices.get(1).getPrice() + " ");

        yearlyVipPrice.setText("$" + prices.get(2).getPrice() + " ");

        permanentVipPrice.setText("$" + prices.get(3).getPrice() + " ");

        // Only the season and yearly rows have a total view, each filled from that row's tip1.
        seasonVipTotal.setText(prices.get(1).getTip1());
        yearlyVipTotal.setText(prices.get(2).getTip1());
        // 默认选择
        selectPlan("luping_annually");
    }

    /**
     * Card clicks only change the selection; the subscribe button is the only view here that
     * starts a purchase.
     */
    @OnClick({R.id.subscribe_back, R.id.monthly_vip, R.id.season_vip, R.id.yearly_vip, R.id.permanent_vip, R.id.btn_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subscribe_back:
                finish();
                break;
            case R.id.monthly_vip:
                selectPlan("luping_monthly");
                break;
            case R.id.season_vip:
                selectPlan("luping_quarterly");
                break;
            case R.id.yearly_vip:
                selectPlan("luping_annually");
                break;
            case R.id.permanent_vip:
                selectPlan("screenrecord_permanent");
                break;
            case R.id.btn_subscribe:
                startPurchase(selectedPlan);
                break;
        }
    }

    /**
     * Stores the id and sets each card's selected flag by comparing selectedPlan with that card's
     * id literal.
     */
    private void selectPlan(String plan) {
        selectedPlan = plan;
        monthlyVip.setSelected(selectedPlan == "luping_monthly");
        seasonVip.setSelected(selectedPlan == "luping_quarterly");
        yearlyVip.setSelected(selectedPlan == "luping_annually");
        permanentVip.setSelected(selectedPlan == "screenrecord_permanent");
    }

    private void startPurchase(String plan) {
        // The permanent id is bought with subscription false; every other id is passed with
        // subscription true.
        boolean subscription = plan != "screenrecord_permanent";
        GooglePayManager.getInstance().pay(this, plan, subscription, new PurchaseCallback() {
            @Override
            public void onSuccess() {
                // Success sets the VIP flag through setVipFallback and logs an event; the screen
                // stays open afterwards.
                BillingCache.setVipFallback(true);
                CommonUtils.showToast(VipUsActivity.this,"Pay success");
                MobclickAgent.onEvent(VipUsActivity.this, "google_pay_success");
            }

            @Override
            public void onFailure() {
                // Failure clears the same flag, so a failed attempt after an earlier success sets
                // it back to false.
                BillingCache.setVipFallback(false);
                CommonUtils.showToast(VipUsActivity.this,"Pay failure");
                MobclickAgent.onEvent(VipUsActivity.this, "google_pay_erre");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after the base class so GooglePayManager sees every result, whatever its request
        // code.
        GooglePayManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
