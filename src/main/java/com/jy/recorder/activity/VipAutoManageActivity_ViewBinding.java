/*
 * Finds the VIP screen's image, name, end date, product, price and auto-renew texts and its back
 * button inside a root view, and stores them in VipAutoManageActivity's fields. Clicks on back and
 * on the auto-pay text go to onViewClicked. The fields must be set before initViews writes the
 * name and end date. unbind nulls every field and detaches both listeners, and throws if it is
 * called a second time.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class VipAutoManageActivity_ViewBinding<T extends VipAutoManageActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the activity fields so that unbind can still detach listeners after nulling
   * them.
   */
  private View ivBackView;

  private View tvAutoPayView;

  @UiThread
  public VipAutoManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view type does not match,
    // and the quoted text names the field in the error.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTimeA = Utils.findRequiredViewAsType(source, R.id.tv_time_a, "field 'tvTimeA'", TextView.class);
    target.tvAutoTime = Utils.findRequiredViewAsType(source, R.id.tv_auto_time, "field 'tvAutoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_pay, "field 'tvAutoPay' and method 'onViewClicked'");
    target.tvAutoPay = Utils.castView(view, R.id.tv_auto_pay, "field 'tvAutoPay'", TextView.class);
    tvAutoPayView = view;
    // Routes to the same onViewClicked as the back button, and repeat taps that come in before the
    // first is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVip = null;
    target.tvName = null;
    target.tvEndDate = null;
    target.ivBack = null;
    target.tvProduct = null;
    target.tvPrice = null;
    target.tvTimeA = null;
    target.tvAutoTime = null;
    target.tvAutoPay = null;

    // Listeners are detached through the kept views, because the matching activity fields were
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAutoPayView.setOnClickListener(null);
    tvAutoPayView = null;

    this.target = null;
  }
}
