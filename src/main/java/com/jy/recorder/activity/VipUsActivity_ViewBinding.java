/*
 * Binds VipUsActivity's fields to views in its layout and routes clicks on six of them to
 * onViewClicked, using ButterKnife's Utils helpers. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the target. The six clickable views are also kept
 * in private fields of this binding. unbind reverses this: it nulls every target field, removes
 * the six listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class VipUsActivity_ViewBinding<T extends VipUsActivity> implements Unbinder {
  /**
   * The activity being bound; set to null at the end of unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Keeps a clicked view so unbind can remove its listener; the five view fields below do the same
   * for their own ids.
   */
  private View view2131297142;

  private View view2131296873;

  private View view2131297082;

  private View view2131297462;

  private View view2131296919;

  private View view2131296407;

  @UiThread
  public VipUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.subscribe_back, "field 'subscribeBack' and method 'onViewClicked'");
    target.subscribeBack = Utils.castView(view, R.id.subscribe_back, "field 'subscribeBack'", ImageView.class);
    view2131297142 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in one step, and no reference is kept here.
    target.monthlyVipTitle = Utils.findRequiredViewAsType(source, R.id.monthly_vip_title, "field 'monthlyVipTitle'", TextView.class);
    target.monthlyVipPrice = Utils.findRequiredViewAsType(source, R.id.monthly_vip_price, "field 'monthlyVipPrice'", TextView.class);
    target.monthlyVipTip = Utils.findRequiredViewAsType(source, R.id.monthly_vip_tip, "field 'monthlyVipTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.monthly_vip, "field 'monthlyVip' and method 'onViewClicked'");
    target.monthlyVip = Utils.castView(view, R.id.monthly_vip, "field 'monthlyVip'", RelativeLayout.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seasonVipTitle = Utils.findRequiredViewAsType(source, R.id.season_vip_title, "field 'seasonVipTitle'", TextView.class);
    target.seasonVipPrice = Utils.findRequiredViewAsType(source, R.id.season_vip_price, "field 'seasonVipPrice'", TextView.class);
    target.seasonVipTip = Utils.findRequiredViewAsType(source, R.id.season_vip_tip, "field 'seasonVipTip'", TextView.class);
    target.seasonVipTotal = Utils.findRequiredViewAsType(source, R.id.season_vip_total, "field 'seasonVipTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.season_vip, "field 'seasonVip' and method 'onViewClicked'");
    target.seasonVip = Utils.castView(view, R.id.season_vip, "field 'seasonVip'", RelativeLayout.class);
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yearlyVipTitle = Utils.findRequiredViewAsType(source, R.id.yearly_vip_title, "field 'yearlyVipTitle'", TextView.class);
    target.yearlyVipPrice = Utils.findRequiredViewAsType(source, R.id.yearly_vip_price, "field 'yearlyVipPrice'", TextView.class);
    target.yearlyVipTip = Utils.findRequiredViewAsType(source, R.id.yearly_vip_tip, "field 'yearlyVipTip'", TextView.class);
    target.yearlyVipTotal = Utils.findRequiredViewAsType(source, R.id.yearly_vip_total, "field 'yearlyVipTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yearly_vip, "field 'yearlyVip' and method 'onViewClicked'");
    target.yearlyVip = Utils.castView(view, R.id.yearly_vip, "field 'yearlyVip'", RelativeLayout.class);
    view2131297462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.permanentVipPrice = Utils.findRequiredViewAsType(source, R.id.permanent_vip_price, "field 'permanentVipPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.permanent_vip, "field 'permanentVip' and method 'onViewClicked'");
    target.permanentVip = Utils.castView(view, R.id.permanent_vip, "field 'permanentVip'", RelativeLayout.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subscribe button is wired like the cards; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'onViewClicked'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because this method ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.subscribeBack = null;
    target.monthlyVipTitle = null;
    target.monthlyVipPrice = null;
    target.monthlyVipTip = null;
    target.monthlyVip = null;
    target.seasonVipTitle = null;
    target.seasonVipPrice = null;
    target.seasonVipTip = null;
    target.seasonVipTotal = null;
    target.seasonVip = null;
    target.yearlyVipTitle = null;
    target.yearlyVipPrice = null;
    target.yearlyVipTip = null;
    target.yearlyVipTotal = null;
    target.yearlyVip = null;
    target.permanentVipPrice = null;
    target.permanentVip = null;
    target.btnSubscribe = null;

    // Listeners are removed through the stored views, because the target's fields were already set
    // to null above.
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;

    this.target = null;
  }
}
