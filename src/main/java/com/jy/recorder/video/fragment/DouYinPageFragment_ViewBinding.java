/*
 * Fills DouYinPageFragment's six view fields from the fragment layout by id, and clears them on
 * unbind. Required lookups fail when a view is missing or has the wrong type; emptyView is taken
 * as a plain View without a cast. unbind nulls every field and the target. After that,
 * DouYinPageFragment's callbacks that null-check these fields skip their view work, and a second
 * unbind throws IllegalStateException.
 */
package com.jy.recorder.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.view.EmptyRecyclerView;

public class DouYinPageFragment_ViewBinding<T extends DouYinPageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DouYinPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'emptyTextView'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rgSort'", RadioGroup.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;
    target.srlRefresh = null;
    target.rgSort = null;
    target.llProgress = null;

    this.target = null;
  }
}
