/*
 * Butter Knife binding for AlbumActivity. The constructor finds each required view in source by id
 * and stores it in the activity's field. It also attaches debouncing click listeners that send
 * both the select-all and the delete button to onViewClicked. Those two views are kept here so
 * unbind can detach their listeners. unbind nulls the activity fields and throws
 * IllegalStateException on a second call.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class AlbumActivity_ViewBinding<T extends AlbumActivity> implements Unbinder {
  protected T target;

  private View viewBtSelectAll;

  private View viewBtDelete;

  @UiThread
  public AlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvRecView = Utils.findRequiredViewAsType(source, R.id.rv_recView, "field 'rvRecView'", RecyclerView.class);
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt_selectAll, "field 'btSelectAll' and method 'onViewClicked'");
    target.btSelectAll = Utils.castView(view, R.id.bt_selectAll, "field 'btSelectAll'", TextView.class);
    viewBtSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", TextView.class);
    viewBtDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRecView = null;
    target.btSelectAll = null;
    target.btDelete = null;
    target.llDelete = null;
    target.viewBottom = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the activity.
    viewBtSelectAll.setOnClickListener(null);
    viewBtSelectAll = null;
    viewBtDelete.setOnClickListener(null);
    viewBtDelete = null;

    // Clearing target last marks the binding as unbound for the check at the top of this method.
    this.target = null;
  }
}
