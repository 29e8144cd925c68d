/*
 * Presents three VIP plans (month, quarter, year) with prices read from BillingCache and runs a
 * payment through PayVIPDialog. A plan button records the plan in selectedType, then
 * checkPermissionAndPay either pays at once or first asks for storage permission. It pays at once
 * below API 23 or when storage write is already granted; otherwise the flow continues in
 * onRequestPermissionsResult. On the dialog's success callback the stored VIP end date is extended
 * by the plan's length, VIP is flagged on, RESULT_OK is set and the screen closes. Both static
 * launchers divert to LoginActivity with a toast whenever BillingCache.isAdEnabled returns true.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.BillingModel;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.screen.ScreenListener;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.view.PayVIPDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VIPActivity extends BaseActivity {
  /**
   * Plan codes are 1-based; doPay subtracts one to index the prices list, so TYPE_QUARTER (2)
   * reads prices.get(1).
   */
  public static final int TYPE_MONTH = 1;
  public static final int TYPE_QUARTER = 2;
  public static final int TYPE_YEAR = 3;

  private static final String TAG = "JIYW-VIPActivity";
  @BindView(R.id.vip_back)
  ImageView vipBack;
  @BindView(R.id.bt_open_mouth)
  Button btOpenMouth;
  @BindView(R.id.tv_price_mouth)
  TextView tvPriceMouth;
  @BindView(R.id.bt_open_quarter)
  Button btOpenQuarter;
  @BindView(R.id.tv_price_quarter)
  TextView tvPriceQuarter;
  @BindView(R.id.bt_open_year)
  Button btOpenYear;
  @BindView(R.id.tv_price_year)
  TextView tvPriceYear;
  @BindView(R.id.tv_end_date)
  TextView tvEndDate;
  private VIPActivity activity;
  /**
   * Set by each plan button before any payment path runs, and read again later inside the
   * asynchronous permission and payment callbacks.
   */
  private int selectedType;
  private RxPermissions rxPermissions;

  /**
   * Expected in month, quarter, year order with at least three entries; initViews and doPay index
   * it directly with no size check.
   */
  List<BillingModel.PricesBean> prices;
  /**
   * Plain launch: the caller gets no result back.
   */
  public static void start(Context context) {
    if (BillingCache.isAdEnabled(context)) {
      CommonUtils.showToastOnUiThread("请先登录后再购买VIP！");
      LoginActivity.launch(context, false);
    } else {
      Intent intent = new Intent(context, VIPActivity.class);
      context.startActivity(intent);
    }
  }

  /**
   * Same login check as start, but opens the screen for a result so the caller can see RESULT_OK
   * after a successful payment.
   */
  public static void startForResult(Activity context, int requestCode) {
    if (BillingCache.isAdEnabled(context)) {
      CommonUtils.showToastOnUiThread("请先登录后再购买VIP！");
      LoginActivity.launch(context, false);
    } else {
      Intent intent = new Intent(context, VIPActivity.class);
      context.startActivityForResult(intent, requestCode);
    }

  }

  /**
   * Fills each of the three price labels with that plan's Alipay and WeChat prices through the
   * vip_price_format pattern. It then shows either a not-yet-VIP message or the stored end date.
   */
  @Override
  public void initViews() {
    activity = this;
    prices = BillingCache.getPrices2(this);

    tvPriceMouth.setText(String.format(getResources().getString(R.string.vip_price_format), prices.get(0).getAliprice(),prices.get(0).getWxprice()));
    tvPriceQuarter.setText(String.format(getResources().getString(R.string.vip_price_format), prices.get(1).getAliprice(),prices.get(1).getWxprice()));
    tvPriceYear.setText(String.format(getResources().getString(R.string.vip_price_format), prices.get(2).getAliprice(),prices.get(2).getWxprice()));

    String endDate = BillingCache.getSmfday2(this);
    // "-1" is the cached value meaning no VIP yet; any other string is shown exactly as stored.
    tvEndDate.setText("-1".equals(endDate) ? "您暂未开通VIP" : "我的会员有效期：" + endDate);
    rxPermissions = new RxPermissions(this);
  }

  @Override
  public Toolbar provideToolbar() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_vip;
  }

  /**
   * Back closes the screen; each plan button stores its plan code before starting the payment
   * path.
   */
  @OnClick({R.id.vip_back, R.id.bt_open_mouth, R.id.bt_open_quarter, R.id.bt_open_year})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.vip_back:
        finish();
        break;
      case R.id.bt_open_mouth:
        selectedType = TYPE_MONTH;
        checkPermissionAndPay();
        break;
      case R.id.bt_open_quarter:
        selectedType = TYPE_QUARTER;
        checkPermissionAndPay();
        break;
      case R.id.bt_open_year:
        selectedType = TYPE_YEAR;
        checkPermissionAndPay();
        break;
      default:
        break;
    }
  }

  private void checkPermissionAndPay() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestStoragePermission();
    } else {
      doPay();
    }
  }

  /**
   * Only reached on API 23 and above, where runtime permission checks exist; 1234 is the request
   * code matched in onRequestPermissionsResult.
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
   * On denial the user is sent to this app's system settings page to switch the permission on by
   * hand, and nothing is paid.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 1234: {
        // Only the first result is checked, since exactly one permission is requested.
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
   * Passes the chosen plan code and both prices as strings to PayVIPDialog. Its ScreenListener
   * callbacks serve as the payment result: onScreenOn for success, onScreenOff for failure.
   */
  private void doPay() {
    String price = String.valueOf(prices.get(selectedType-1).getAliprice());
    String wxPrice = String.valueOf(prices.get(selectedType-1).getWxprice());
    PayVIPDialog.showDialog(activity, selectedType, price,wxPrice, new ScreenListener() {
      @Override
      public void onScreenOn() {
        Log.i(TAG, "pay-onSuccess->");
        CommonUtils.showToastOnUiThread("支付成功！");
        PayVIPDialog.dismissDialog();
        // The same pattern both parses the stored end date and formats the new one written back
        // below.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endDate = BillingCache.getSmfday2(activity);
        // Defaults to now, so a first purchase (stored "-1") or an unparsable stored date counts
        // the plan from today. An existing stored end date has the new period stacked on top of
        // it.
        Date endDat = new Date();
        if(!"-1".equals(endDate)){
          try {
            endDat =  sdf.parse(endDate);
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDat);
        // Month adds 1 calendar month, quarter 3 months, year 1 year; a quarter bought with a
        // stored end three weeks away ends three months after that stored end.
        if (selectedType == TYPE_MONTH) {
          calendar.add(Calendar.MONTH,1);
        } else if (selectedType == TYPE_QUARTER) {
          calendar.add(Calendar.MONTH,3);
        } else if (selectedType == TYPE_YEAR) {
          calendar.add(Calendar.YEAR,1);
        }
        String dateEnd = sdf.format(calendar.getTime());
        BillingCache.setSmfday(activity, dateEnd);
        BillingCache.setVip(activity, true);
        // Ends the screen with RESULT_OK so a caller that used startForResult can refresh its VIP
        // state.
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onScreenOff() {
        Log.i(TAG, "pay-onFail->");
        CommonUtils.showToastOnUiThread("支付失败！");
        PayVIPDialog.dismissDialog();
      }
    });
  }
}
