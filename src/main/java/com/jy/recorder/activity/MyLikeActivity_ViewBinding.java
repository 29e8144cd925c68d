/*
 * Connects MyLikeActivity's refresh layout, grid and empty view to the views with matching ids,
 * and clears them on unbind. A missing id or wrong view type makes the constructor fail. unbind
 * sets the fields to null, which loadData's callbacks test in order to stop early, and calling it
 * twice throws because the target is already cleared.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.view.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLikeActivity_ViewBinding<T extends MyLikeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyLikeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvRecView = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvRecView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rvRecView = null;
    target.emptyView = null;

    this.target = null;
  }
}
