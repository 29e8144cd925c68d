/*
 * Connects a MainFragment to the views inside its inflated layout and routes their clicks back to
 * it. The constructor looks up each view by resource id under the given source view, stores it in
 * a field on the target, and gives twelve of them a debouncing click listener. Every one of those
 * listeners calls the same target.onClick, so that method has to tell the views apart itself.
 * unbind reverses all of this exactly once: it empties the target's fields, detaches every
 * listener and then drops the target.
 */
package com.jy.recorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

/**
 * The type parameter lets a subclass of MainFragment reuse this binding, and the constructor fills
 * that subclass's inherited fields directly.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind relies on a null here to detect that
   * it has already run.
   */
  protected T target;

  /**
   * Each of the twelve fields below keeps a clickable view only so unbind can detach its listener
   * later, including main_vip, which has no field on the target.
   */
  private View ivActivityView;

  private View ivShupingView;

  private View tvShupingStopView;

  private View tvHengpingStopView;

  private View mainVipView;

  private View ivHengpingView;

  private View ivRightView;

  private View highDefinitionView;

  private View standardDefinitionView;

  private View superDefinitionView;

  private View signInView;

  private View adClickView;

  /**
   * Must run on the UI thread after the layout containing every id listed below has been inflated
   * under source. Any missing id makes the lookup throw, so nothing is bound partway.
   */
  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent, naming
    // both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'ivActivity' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout holds a different type.
    target.ivActivity = Utils.castView(view, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    ivActivityView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // let through again. This keeps rapid taps from running onClick twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view holds a reference to the fragment
        // until unbind clears it.
        target.onClick(v);
      }
    });
    // Views that are only read or changed by the fragment, and never clicked, are found and cast
    // in a single step and are not kept in this binding.
    target.floatSwitch = Utils.findRequiredViewAsType(source, R.id.float_switch, "field 'floatSwitch'", ImageView.class);
    target.cbVoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cbVoice'", ImageView.class);
    target.cbZhuBo = Utils.findRequiredViewAsType(source, R.id.cb_zhubo, "field 'cbZhuBo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shuping_stop, "field 'tvShupingStop' and method 'onClick'");
    target.tvShupingStop = Utils.castView(view, R.id.tv_shuping_stop, "field 'tvShupingStop'", TextView.class);
    tvShupingStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shuping, "field 'ivShuping' and method 'onClick'");
    target.ivShuping = Utils.castView(view, R.id.iv_shuping, "field 'ivShuping'", ImageView.class);
    ivShupingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShuping = Utils.findRequiredViewAsType(source, R.id.tv_shuping, "field 'tvShuping'", TextView.class);
    target.tvHengping = Utils.findRequiredViewAsType(source, R.id.tv_hengping, "field 'tvHengping'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hengping_stop, "field 'tvHengpingStop' and method 'onClick'");
    target.tvHengpingStop = Utils.castView(view, R.id.tv_hengping_stop, "field 'tvHengpingStop'", TextView.class);
    tvHengpingStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hengping, "field 'ivHengping' and method 'onClick'");
    target.ivHengping = Utils.castView(view, R.id.iv_hengping, "field 'ivHengping'", ImageView.class);
    ivHengpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShupingDot = Utils.findRequiredViewAsType(source, R.id.tv_shuping_dot, "field 'tvShupingDot'", TextView.class);
    target.tvHengpingDot = Utils.findRequiredViewAsType(source, R.id.tv_hengping_dot, "field 'tvHengpingDot'", TextView.class);
    // The promotion list is bound as a plain RecyclerView; its adapter and layout manager are left
    // for the fragment to set.
    target.rlPromotion = Utils.findRequiredViewAsType(source, R.id.rl_promotion, "field 'rlPromotion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onClick'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_definition, "field 'standardDefinition' and method 'onClick'");
    target.standardDefinition = Utils.castView(view, R.id.standard_definition, "field 'standardDefinition'", TextView.class);
    standardDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_definition, "field 'highDefinition' and method 'onClick'");
    // Unlike the standard option, which is a TextView, the high and super definition options are
    // LinearLayouts. Their text sits in the separate high_definition_text and
    // super_definition_text views bound below.
    target.highDefinition = Utils.castView(view, R.id.high_definition, "field 'highDefinition'", LinearLayout.class);
    highDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_definition, "field 'superDefinition' and method 'onClick'");
    target.superDefinition = Utils.castView(view, R.id.super_definition, "field 'superDefinition'", LinearLayout.class);
    superDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.highDefinitionText = Utils.findRequiredViewAsType(source, R.id.high_definition_text, "field 'highDefinitionText'", TextView.class);
    target.superDefinitionText = Utils.findRequiredViewAsType(source, R.id.super_definition_text, "field 'superDefinitionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_click, "field 'adClick' and method 'onClick'");
    target.adClick = Utils.castView(view, R.id.ad_click, "field 'adClick'", ImageView.class);
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomShui = Utils.findRequiredViewAsType(source, R.id.bottom_shui, "field 'bottomShui'", ImageView.class);
    // main_vip is required and clickable but has no matching target field, so the fragment can
    // only identify it through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.main_vip, "method 'onClick'");
    mainVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call the super method so that these fields and listeners
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because this.target is cleared only at the very end of a
    // successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all 22 view fields stops the fragment from holding views that belong to a destroyed
    // layout.
    target.ivActivity = null;
    target.floatSwitch = null;
    target.cbVoice = null;
    target.cbZhuBo = null;
    target.tvShupingStop = null;
    target.ivShuping = null;
    target.tvShuping = null;
    target.tvHengping = null;
    target.tvHengpingStop = null;
    target.ivHengping = null;
    target.tvShupingDot = null;
    target.tvHengpingDot = null;
    target.rlPromotion = null;
    target.ivRight = null;
    target.signIn = null;
    target.standardDefinition = null;
    target.highDefinition = null;
    target.superDefinition = null;
    target.highDefinitionText = null;
    target.superDefinitionText = null;
    target.adClick = null;
    target.bottomShui = null;

    // Removing each listener breaks the reference from the view to the fragment through the
    // captured target. Clearing the saved view then drops the binding's own reference to it.
    ivActivityView.setOnClickListener(null);
    ivActivityView = null;
    tvShupingStopView.setOnClickListener(null);
    tvShupingStopView = null;
    ivShupingView.setOnClickListener(null);
    ivShupingView = null;
    tvHengpingStopView.setOnClickListener(null);
    tvHengpingStopView = null;
    ivHengpingView.setOnClickListener(null);
    ivHengpingView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    standardDefinitionView.setOnClickListener(null);
    standardDefinitionView = null;
    highDefinitionView.setOnClickListener(null);
    highDefinitionView = null;
    superDefinitionView.setOnClickListener(null);
    superDefinitionView = null;
    adClickView.setOnClickListener(null);
    adClickView = null;
    mainVipView.setOnClickListener(null);
    mainVipView = null;

    // Clearing target last marks the binding as used, so any later unbind call hits the exception
    // above.
    this.target = null;
  }
}
