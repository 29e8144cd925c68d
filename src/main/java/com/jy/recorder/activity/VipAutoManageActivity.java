/*
 * Shows the user's VIP membership: the logged-in user's name or a not-logged-in note, and the end
 * date from BillingCache, where "-1" means no VIP. Tapping the auto-pay text opens a confirm
 * dialog before cancellation goes on. The dialog is built on first use and reused after that.
 */
package com.jy.recorder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.BaseDlg2;

public class VipAutoManageActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.iv_vip)
	ImageView ivVip;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_end_date)
	TextView tvEndDate;
	@BindView(R.id.tv_product)
	TextView tvProduct;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.tv_time_a)
	TextView tvTimeA;
	@BindView(R.id.tv_auto_time)
	TextView tvAutoTime;
	@BindView(R.id.tv_auto_pay)
	TextView tvAutoPay;

	/**
	 * Built on the first showCancelDialog call and kept, so later taps show the same dialog.
	 */
	private BaseDlg2 dialog;

	@Override
	public void initViews() {
		ImmersionBar.with(this)
				.statusBarColor("#1B1B1B")
				.fitsSystemWindows(false)
				.init();
		String smfday2 = BillingCache.getSmfday2(this);
		// "-1" from getSmfday2 shows the no-VIP text, and any other value is shown after the
		// expiry label.
		tvEndDate.setText("-1".equals(smfday2) ? "您暂未开通VIP" : "会员期限：" + smfday2);
		UserModel user = UserPrefs.getUser(this);
		// If no user is stored, the not-logged-in text appears instead of a name.
		if (user != null) {
			tvName.setText(user.name);
		} else {
			tvName.setText("您暂未登录");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_vip_auto_manage;
	}


	public void showCancelDialog() {
		if (dialog == null) {
			dialog = new BaseDlg2(this);
			dialog.setTitleText("主人，请三思！");
			dialog.setCancelable(true);
			dialog.setContentText("取消自动续费，您可能会遗忘会员续费，错过会员特权\n请再考虑一下~");
			// The left button dismisses the dialog and then calls onAutoPayCancelled. The right
			// button only dismisses, so nothing is cancelled.
			dialog.setLeftButton("确认取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					onAutoPayCancelled();
				}
			});
			dialog.setRightButton("再用用看", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	private void onAutoPayCancelled() {
	}

	@OnClick({R.id.iv_back, R.id.tv_auto_pay})
	public void onViewClicked(View view) {
		// Only the back and auto-pay views are bound to this handler, so other ids fall through
		// and do nothing.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_auto_pay:
				showCancelDialog();
				break;
		}
	}
}
