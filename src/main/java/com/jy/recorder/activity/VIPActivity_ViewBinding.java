/*
 * Connects VIPActivity to its layout. The constructor looks up each required view by id and casts
 * it into the activity's fields. It attaches debounced click listeners to the back button and the
 * three plan buttons, all forwarding to onViewClicked. unbind reverses this, nulling every field
 * and listener so the activity's views are no longer referenced after teardown.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class VIPActivity_ViewBinding<T extends VIPActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener; mouthView, quarterView and yearView serve
   * the same role for the plan buttons.
   */
  private View vipBackView;

  private View mouthView;

  private View quarterView;

  private View yearView;

  @UiThread
  public VIPActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so every bound id must
    // exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.vip_back, "field 'vipBack' and method 'onViewClicked'");
    target.vipBack = Utils.castView(view, R.id.vip_back, "field 'vipBack'", ImageView.class);
    vipBackView = view;
    // Each listener forwards the clicked view itself, so onViewClicked chooses the action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open_mouth, "field 'btOpenMouth' and method 'onViewClicked'");
    target.btOpenMouth = Utils.castView(view, R.id.bt_open_mouth, "field 'btOpenMouth'", Button.class);
    mouthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Price and date labels get no listener and need no stored view reference, so unbind only
    // nulls their fields.
    target.tvPriceMouth = Utils.findRequiredViewAsType(source, R.id.tv_price_mouth, "field 'tvPriceMouth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_open_quarter, "field 'btOpenQuarter' and method 'onViewClicked'");
    target.btOpenQuarter = Utils.castView(view, R.id.bt_open_quarter, "field 'btOpenQuarter'", Button.class);
    quarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceQuarter = Utils.findRequiredViewAsType(source, R.id.tv_price_quarter, "field 'tvPriceQuarter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_open_year, "field 'btOpenYear' and method 'onViewClicked'");
    target.btOpenYear = Utils.castView(view, R.id.bt_open_year, "field 'btOpenYear'", Button.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceYear = Utils.findRequiredViewAsType(source, R.id.tv_price_year, "field 'tvPriceYear'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
  }

  /**
   * Call at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vipBack = null;
    target.btOpenMouth = null;
    target.tvPriceMouth = null;
    target.btOpenQuarter = null;
    target.tvPriceQuarter = null;
    target.btOpenYear = null;
    target.tvPriceYear = null;
    target.tvEndDate = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach a
    // target whose fields are already null.
    vipBackView.setOnClickListener(null);
    vipBackView = null;
    mouthView.setOnClickListener(null);
    mouthView = null;
    quarterView.setOnClickListener(null);
    quarterView = null;
    yearView.setOnClickListener(null);
    yearView = null;

    this.target = null;
  }
}
