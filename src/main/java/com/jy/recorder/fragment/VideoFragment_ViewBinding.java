/*
 * Binds a VideoFragment to its layout with ButterKnife. Eight views are looked up by id and stored
 * in the fragment. Six views, five of those eight plus tv_left, get debounced click listeners that
 * all call the fragment's onViewClicked. Listener views are also kept here so unbind can detach
 * them. unbind then nulls the fragment fields and this.target, and throws if called again.
 */
package com.jy.recorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View rlImportVideoView;

  private View btSelectAllView;

  private View btMergeView;

  private View btDeleteView;

  /**
   * tvLeftView is the only reference to tv_left; the fragment has no field for it, only its
   * clicks.
   */
  private View tvLeftView;

  /**
   * Every id below must exist in source with a compatible class. Otherwise a lookup throws
   * mid-constructor, leaving some fragment fields set and others not.
   */
  @UiThread
  public VideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    // All six listeners call this same method, so onViewClicked has to tell them apart by the view
    // it receives.
    target.onViewClicked(v);
  
      }
    });
    target.rvRecView = Utils.findRequiredViewAsType(source, R.id.rv_recView, "field 'rvRecView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_import_video, "field 'rlImportVideo' and method 'onViewClicked'");
    target.rlImportVideo = Utils.castView(view, R.id.rl_import_video, "field 'rlImportVideo'", RelativeLayout.class);
    rlImportVideoView = view;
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
    // Typed as ViewGroup, so any container class under this id is accepted.
    target.videoAdvertising = Utils.findRequiredViewAsType(source, R.id.video_advertising, "field 'videoAdvertising'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target becomes null only at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRight = null;
    target.rvRecView = null;
    target.rlImportVideo = null;
    target.btSelectAll = null;
    target.btMerge = null;
    target.btDelete = null;
    target.llDelete = null;
    target.videoAdvertising = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the fragment.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlImportVideoView.setOnClickListener(null);
    rlImportVideoView = null;
    btSelectAllView.setOnClickListener(null);
    btSelectAllView = null;
    btMergeView.setOnClickListener(null);
    btMergeView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;

    this.target = null;
  }
}
