/*
 * Connects MyFansOrFollowActivity's three view fields to the views with matching ids in a layout,
 * and later clears them. The constructor fails if any id is missing or has the wrong view type.
 * unbind nulls the fields, which the activity's network callbacks check before touching views.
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

public class MyFansOrFollowActivity_ViewBinding<T extends MyFansOrFollowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFansOrFollowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvRecView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvRecView'", EmptyRecyclerView.class);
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

    // Dropping the target marks the binding as cleared, so a second unbind throws.
    this.target = null;
  }
}
