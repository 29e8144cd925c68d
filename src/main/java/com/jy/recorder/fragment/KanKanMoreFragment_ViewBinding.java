/*
 * Connects KanKanMoreFragment's bound fields to views found in the inflated layout and routes
 * clicks on the search, import and back-to-top views to onViewClicked. The constructor fills the
 * five target fields and keeps the three clickable views so unbind can remove their listeners.
 * unbind then nulls every field and the target, so a second call throws.
 */
package com.jy.recorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class KanKanMoreFragment_ViewBinding<T extends KanKanMoreFragment> implements Unbinder {
  /**
   * Cleared by unbind, which is what makes a repeated unbind fail with IllegalStateException.
   */
  protected T target;

  private View tvSearchView;

  private View ivImportView;

  private View ivTopView;

  @UiThread
  public KanKanMoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from source, so every
    // id used here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // pending, so one fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_import, "field 'ivImport' and method 'onViewClicked'");
    target.ivImport = Utils.castView(view, R.id.iv_import, "field 'ivImport'", ImageView.class);
    ivImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler and ad container are bound without click handling, so no separate view
    // reference is kept for them.
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    target.kankanAdvertising = Utils.findRequiredViewAsType(source, R.id.kankan_advertising, "field 'kankanAdvertising'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.ivImport = null;
    target.ivTop = null;
    target.rvContainer = null;
    target.kankanAdvertising = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through their click listeners.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivImportView.setOnClickListener(null);
    ivImportView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;

    this.target = null;
  }
}
