/*
 * Ties each view from the inflated layout into fields of a VIPAutoActivity instance, as a Butter
 * Knife binding. The constructor looks up every view by id in the source view, checks its type,
 * and stores it on the target. It also wraps eleven clickable views in debouncing listeners that
 * all forward to the single target.onViewClicked method. The binding holds those eleven views so
 * that unbind can later detach their listeners. unbind may run only once: it clears every target
 * field and listener, then drops the target.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

/**
 * Generic over T so a subclass of VIPAutoActivity can reuse these bindings; all fields written on
 * target must be accessible from this package.
 */
public class VIPAutoActivity_ViewBinding<T extends VIPAutoActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses this to detect a second call.
   */
  protected T target;

  /**
   * Each of these View fields holds one clickable view only so unbind can clear its listener,
   * because the target's typed field is nulled first.
   */
  private View vipBackView;

  private View monthlyView;

  private View quarterlyView;

  private View yearlyView;

  private View payZhifubaoView;

  private View payWeixinView;

  private View monthlyAutoView;

  private View quarterlyAutoView;

  private View yearlyAutoView;

  private View autoHelpView;

  private View autoManagerView;

  @UiThread
  public VIPAutoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and the quoted
    // description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.vip_back, "field 'vipBack' and method 'onViewClicked'");
    // castView fails with IllegalStateException if the view found is not an ImageView, so the
    // layout and field types must agree.
    target.vipBack = Utils.castView(view, R.id.vip_back, "field 'vipBack'", ImageView.class);
    vipBackView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables clicks, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and keeps no extra reference.
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvMouthZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_mouth_zhifubao, "field 'tvMouthZhifubao'", TextView.class);
    target.tvMouthWeixin = Utils.findRequiredViewAsType(source, R.id.tv_mouth_weixin, "field 'tvMouthWeixin'", TextView.class);
    // Month, quarter and year rows all forward to the same onViewClicked, which must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_type_monthly, "field 'llTypeMonthly' and method 'onViewClicked'");
    target.llTypeMonthly = Utils.castView(view, R.id.ll_type_monthly, "field 'llTypeMonthly'", LinearLayout.class);
    monthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQuarterZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_quarter_zhifubao, "field 'tvQuarterZhifubao'", TextView.class);
    target.tvQuarterWeixin = Utils.findRequiredViewAsType(source, R.id.tv_quarter_weixin, "field 'tvQuarterWeixin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_quarterly, "field 'llTypeQuarterly' and method 'onViewClicked'");
    target.llTypeQuarterly = Utils.castView(view, R.id.ll_type_quarterly, "field 'llTypeQuarterly'", LinearLayout.class);
    quarterlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYearZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_year_zhifubao, "field 'tvYearZhifubao'", TextView.class);
    target.tvYearWeixin = Utils.findRequiredViewAsType(source, R.id.tv_year_weixin, "field 'tvYearWeixin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_yearly, "field 'llTypeYearly' and method 'onViewClicked'");
    target.llTypeYearly = Utils.castView(view, R.id.ll_type_yearly, "field 'llTypeYearly'", LinearLayout.class);
    yearlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tvVipType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_zhifubao, "field 'tvPayZhifubao' and method 'onViewClicked'");
    target.tvPayZhifubao = Utils.castView(view, R.id.tv_pay_zhifubao, "field 'tvPayZhifubao'", TextView.class);
    payZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_weixin, "field 'tvPayWeixin' and method 'onViewClicked'");
    target.tvPayWeixin = Utils.castView(view, R.id.tv_pay_weixin, "field 'tvPayWeixin'", TextView.class);
    payWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llContainer and llContainerAuto are bound without listeners, so their clicks are not handled
    // here.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvMouthWeixinAuto = Utils.findRequiredViewAsType(source, R.id.tv_mouth_weixin_auto, "field 'tvMouthWeixinAuto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_monthly_auto, "field 'llTypeMonthlyAuto' and method 'onViewClicked'");
    target.llTypeMonthlyAuto = Utils.castView(view, R.id.ll_type_monthly_auto, "field 'llTypeMonthlyAuto'", LinearLayout.class);
    monthlyAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQuarterlyWeixinAuto = Utils.findRequiredViewAsType(source, R.id.tv_quarterly_weixin_auto, "field 'tvQuarterlyWeixinAuto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_quarterly_auto, "field 'llTypeQuarterlyAuto' and method 'onViewClicked'");
    target.llTypeQuarterlyAuto = Utils.castView(view, R.id.ll_type_quarterly_auto, "field 'llTypeQuarterlyAuto'", LinearLayout.class);
    quarterlyAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYearlyWeixinAuto = Utils.findRequiredViewAsType(source, R.id.tv_yearly_weixin_auto, "field 'tvYearlyWeixinAuto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_yearly_auto, "field 'llTypeYearlyAuto' and method 'onViewClicked'");
    target.llTypeYearlyAuto = Utils.castView(view, R.id.ll_type_yearly_auto, "field 'llTypeYearlyAuto'", LinearLayout.class);
    yearlyAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainerAuto = Utils.findRequiredViewAsType(source, R.id.ll_container_auto, "field 'llContainerAuto'", LinearLayout.class);
    // cbAuto gets no listener here, so its checked state must be read or observed by the activity
    // itself.
    target.cbAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cbAuto'", CheckBox.class);
    // The help icon and the manager text are the last two of the eleven debounced views.
    view = Utils.findRequiredView(source, R.id.iv_auto_help, "field 'ivAutoHelp' and method 'onViewClicked'");
    target.ivAutoHelp = Utils.castView(view, R.id.iv_auto_help, "field 'ivAutoHelp'", ImageView.class);
    autoHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvPayHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_manager, "field 'tvAutoManager' and method 'onViewClicked'");
    target.tvAutoManager = Utils.castView(view, R.id.tv_auto_manager, "field 'tvAutoManager'", TextView.class);
    autoManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides this must still call it, or the target fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after construction failed partway, finds target null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every typed field set in the constructor is nulled here, so the activity must not touch
    // these views after unbind.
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
    target.llContainer = null;
    target.tvMouthWeixinAuto = null;
    target.llTypeMonthlyAuto = null;
    target.tvQuarterlyWeixinAuto = null;
    target.llTypeQuarterlyAuto = null;
    target.tvYearlyWeixinAuto = null;
    target.llTypeYearlyAuto = null;
    target.llContainerAuto = null;
    target.cbAuto = null;
    target.ivAutoHelp = null;
    target.tvPayHint = null;
    target.tvAutoManager = null;

    // Listeners are detached from the retained views, since each listener holds the target and
    // would otherwise keep the activity reachable.
    vipBackView.setOnClickListener(null);
    vipBackView = null;
    monthlyView.setOnClickListener(null);
    monthlyView = null;
    quarterlyView.setOnClickListener(null);
    quarterlyView = null;
    yearlyView.setOnClickListener(null);
    yearlyView = null;
    payZhifubaoView.setOnClickListener(null);
    payZhifubaoView = null;
    payWeixinView.setOnClickListener(null);
    payWeixinView = null;
    monthlyAutoView.setOnClickListener(null);
    monthlyAutoView = null;
    quarterlyAutoView.setOnClickListener(null);
    quarterlyAutoView = null;
    yearlyAutoView.setOnClickListener(null);
    yearlyAutoView = null;
    autoHelpView.setOnClickListener(null);
    autoHelpView = null;
    autoManagerView.setOnClickListener(null);
    autoManagerView = null;

    // Clearing target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
