/*
 * Connects TagAllActivity's back button, tab bar and category view to its fields. The back
 * button's clicks are also forwarded to onViewClicked. The binding keeps the back button so unbind
 * can detach its listener before clearing the fields and target.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.view.CategoryView;

public class TagAllActivity_ViewBinding<T extends TagAllActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public TagAllActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same instance fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'tabCategory'", TabLayout.class);
    target.cvTag = Utils.findRequiredViewAsType(source, R.id.cv_tag, "field 'cvTag'", CategoryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tabCategory = null;
    target.cvTag = null;

    // Removing the listener drops the listener's hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
