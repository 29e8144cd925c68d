/*
 * Binds PhotoShowActivity's top bar, title and photo views to its fields; no click listeners are
 * registered here, since the activity sets them itself in initViews. unbind nulls the three fields
 * and throws if the bindings were already cleared.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jy.recorder.R;

public class PhotoShowActivity_ViewBinding<T extends PhotoShowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view id is absent or the view has
    // a different type.
    target.rlTopbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pv_photo, "field 'mPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTopbar = null;
    target.tvTitle = null;
    target.mPhoto = null;

    this.target = null;
  }
}
