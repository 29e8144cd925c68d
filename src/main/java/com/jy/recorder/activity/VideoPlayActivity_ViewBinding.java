/*
 * Finds the player screen's back button, menu button, title, top bar and video view inside a root
 * view and stores them in VideoPlayActivity's fields. Back and menu clicks are sent to
 * onViewClicked. This must finish before initViews uses ivTitle and ivvVideo. unbind nulls the
 * fields and detaches both listeners, and throws if it has already run.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.media.IjkVideoView;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener after target.ivBack has been nulled.
   */
  private View ivBackView;

  private View ivMenusView;

  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both clickable views share onViewClicked, which tells back from menu by view id, and repeat
    // taps that come in before the first is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menus, "field 'ivMenus' and method 'onViewClicked'");
    target.ivMenus = Utils.castView(view, R.id.iv_menus, "field 'ivMenus'", ImageView.class);
    ivMenusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    // Looked up as IjkVideoView, so a view of another type at this id fails here instead of later
    // in initViews.
    target.ivvVideo = Utils.findRequiredViewAsType(source, R.id.ivv_video, "field 'ivvVideo'", IjkVideoView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivMenus = null;
    target.top = null;
    target.ivvVideo = null;
    target.ivTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMenusView.setOnClickListener(null);
    ivMenusView = null;

    this.target = null;
  }
}
