/*
 * Attaches an ImportVideoDlg to its inflated layout. The constructor finds the list, the empty
 * image and the two buttons, stores them in the dialog's fields, and routes taps on both buttons
 * to the dialog's onClick through debouncing listeners. unbind nulls those four fields, detaches
 * both listeners, and throws if called a second time.
 */
package com.jy.recorder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jy.recorder.R;

public class ImportVideoDlg_ViewBinding<T extends ImportVideoDlg> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the button listeners after the dialog's fields are cleared.
   */
  private View cancelBtnView;

  private View importBtnView;

  @UiThread
  public ImportVideoDlg_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, and the typed lookups also throw if the view is of
    // a different class.
    target.mVideoListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mVideoListView'", RecyclerView.class);
    target.mEmptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyView'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = butterknife.internal.Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_import, "field 'mBtnImport' and method 'onClick'");
    target.mBtnImport = butterknife.internal.Utils.castView(view, R.id.btn_import, "field 'mBtnImport'", TextView.class);
    importBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoListView = null;
    target.mEmptyView = null;
    target.mBtnCancel = null;
    target.mBtnImport = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    importBtnView.setOnClickListener(null);
    importBtnView = null;
  }
}
