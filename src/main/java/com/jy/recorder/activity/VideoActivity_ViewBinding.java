/*
 * Finds the video list screen's recycler view, import row, select-all, merge and delete buttons
 * and delete bar inside a root view, and stores each one in the matching VideoActivity field. The
 * four clickable views all send their clicks to the activity's single onViewClicked handler. The
 * constructor has to finish before the activity uses those fields. unbind undoes the work by
 * nulling the fields and detaching the listeners, and a second call throws.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's fields so that unbind can still detach the click listeners
   * after it has nulled those fields.
   */
  private View rlImportVideoView;

  private View btSelectAllView;

  private View btMergeView;

  private View btDeleteView;

  @UiThread
  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.rvRecView = Utils.findRequiredViewAsType(source, R.id.rv_recView, "field 'rvRecView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_import_video, "field 'rlImportVideo' and method 'onViewClicked'");
    target.rlImportVideo = Utils.castView(view, R.id.rl_import_video, "field 'rlImportVideo'", RelativeLayout.class);
    rlImportVideoView = view;
    // All four click handlers go to the same onViewClicked, which has to tell them apart by view
    // id, and DebouncingOnClickListener ignores repeat taps that come in before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_selectAll, "field 'btSelectAll' and method 'onViewClicked'");
    target.btSelectAll = Utils.castView(view, R.id.bt_selectAll, "field 'btSelectAll'", TextView.class);
    btSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_merge, "field 'btMerge' and method 'onViewClicked'");
    target.btMerge = Utils.castView(view, R.id.bt_merge, "field 'btMerge'", TextView.class);
    btMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", TextView.class);
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice throws instead of failing
    // silently on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRecView = null;
    target.rlImportVideo = null;
    target.btSelectAll = null;
    target.btMerge = null;
    target.btDelete = null;
    target.llDelete = null;

    rlImportVideoView.setOnClickListener(null);
    rlImportVideoView = null;
    btSelectAllView.setOnClickListener(null);
    btSelectAllView = null;
    btMergeView.setOnClickListener(null);
    btMergeView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;

    // Cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
