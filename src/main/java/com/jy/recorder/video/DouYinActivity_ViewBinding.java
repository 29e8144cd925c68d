/*
 * Wires three views of a DouYinActivity layout into the activity's fields and clears them again.
 * The constructor looks each view up by id under the given root and fails if one is missing or has
 * the wrong type. unbind nulls the same three fields and then the target, so a second unbind call
 * throws.
 */
package com.jy.recorder.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class DouYinActivity_ViewBinding<T extends DouYinActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DouYinActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and repeating it is reported as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ivBack = null;
    target.flRoot = null;

    this.target = null;
  }
}
