/*
 * Binds views from an inflated layout into the fields of a VIPV2Activity and routes clicks on six
 * of them to its single onViewClicked method. The constructor looks up every view by id, casts it
 * and stores it on the target. Clickable views are also kept in private fields here, so that
 * unbind can detach their listeners after the target's fields are cleared. Call unbind only once
 * after construction; a second call throws.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class VIPV2Activity_ViewBinding<T extends VIPV2Activity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * This and the five fields below keep the clickable views so unbind can reach them after the
   * matching target fields are nulled.
   */
  private View viewVipBack;

  private View viewTypeMonthly;

  private View viewTypeQuarterly;

  private View viewTypeYearly;

  private View viewPayZhifubao;

  private View viewPayWeixin;

  @UiThread
  public VIPV2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vip_back, "field 'vipBack' and method 'onViewClicked'");
    target.vipBack = Utils.castView(view, R.id.vip_back, "field 'vipBack'", ImageView.class);
    viewVipBack = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled. This stops double taps from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six clickable views call the same handler, so the activity must tell them apart by
        // the id of the clicked view.
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one step, and no separate reference is
    // kept for them.
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvMouthZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_mouth_zhifubao, "field 'tvMouthZhifubao'", TextView.class);
    target.tvMouthWeixin = Utils.findRequiredViewAsType(source, R.id.tv_mouth_weixin, "field 'tvMouthWeixin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_monthly, "field 'llTypeMonthly' and method 'onViewClicked'");
    target.llTypeMonthly = Utils.castView(view, R.id.ll_type_monthly, "field 'llTypeMonthly'", LinearLayout.class);
    viewTypeMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvQuarterZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_quarter_zhifubao, "field 'tvQuarterZhifubao'", TextView.class);
    target.tvQuarterWeixin = Utils.findRequiredViewAsType(source, R.id.tv_quarter_weixin, "field 'tvQuarterWeixin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_quarterly, "field 'llTypeQuarterly' and method 'onViewClicked'");
    target.llTypeQuarterly = Utils.castView(view, R.id.ll_type_quarterly, "field 'llTypeQuarterly'", LinearLayout.class);
    viewTypeQuarterly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYearZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_year_zhifubao, "field 'tvYearZhifubao'", TextView.class);
    target.tvYearWeixin = Utils.findRequiredViewAsType(source, R.id.tv_year_weixin, "field 'tvYearWeixin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_yearly, "field 'llTypeYearly' and method 'onViewClicked'");
    target.llTypeYearly = Utils.castView(view, R.id.ll_type_yearly, "field 'llTypeYearly'", LinearLayout.class);
    viewTypeYearly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tvVipType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_zhifubao, "field 'tvPayZhifubao' and method 'onViewClicked'");
    target.tvPayZhifubao = Utils.castView(view, R.id.tv_pay_zhifubao, "field 'tvPayZhifubao'", TextView.class);
    viewPayZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_weixin, "field 'tvPayWeixin' and method 'onViewClicked'");
    target.tvPayWeixin = Utils.castView(view, R.id.tv_pay_weixin, "field 'tvPayWeixin'", TextView.class);
    viewPayWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three layouts are bound as plain fields with no listener. The activity can show or
    // hide them directly.
    target.mouthWeixin = Utils.findRequiredViewAsType(source, R.id.mouth_weixin, "field 'mouthWeixin'", LinearLayout.class);
    target.quarterWeixin = Utils.findRequiredViewAsType(source, R.id.quarter_weixin, "field 'quarterWeixin'", LinearLayout.class);
    target.yearWeixin = Utils.findRequiredViewAsType(source, R.id.year_weixin, "field 'yearWeixin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Uses a local copy so the null check and the field clearing work on the same reference.
    T target = this.target;
    // A second unbind, or an unbind after a failed one, reaches this check because target is null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the views, so they can be released
    // once the layout is gone.
    target.vipBack = null;
    target.tvEndDate = null;
    target.tvMouthZhifubao = null;
    target.tvMouthWeixin = null;
    target.llTypeMonthly = null;
    target.tvQuarterZhifubao = null;
    target.tvQuarterWeixin = null;
    target.llTypeQuarterly = null;
    target.tvYearZhifubao = null;
    target.tvYearWeixin = null;
    target.llTypeYearly = null;
    target.tvName = null;
    target.tvVipType = null;
    target.tvPayZhifubao = null;
    target.tvPayWeixin = null;
    target.mouthWeixin = null;
    target.quarterWeixin = null;
    target.yearWeixin = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable.
    viewVipBack.setOnClickListener(null);
    viewVipBack = null;
    viewTypeMonthly.setOnClickListener(null);
    viewTypeMonthly = null;
    viewTypeQuarterly.setOnClickListener(null);
    viewTypeQuarterly = null;
    viewTypeYearly.setOnClickListener(null);
    viewTypeYearly = null;
    viewPayZhifubao.setOnClickListener(null);
    viewPayZhifubao = null;
    viewPayWeixin.setOnClickListener(null);
    viewPayWeixin = null;

    // Cleared last, so a call that throws partway through leaves target set.
    this.target = null;
  }
}
