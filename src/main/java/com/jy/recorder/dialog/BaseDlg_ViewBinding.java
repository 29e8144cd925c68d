/*
 * Connects a BaseDlg to its inflated frame. The constructor looks up each required view in the
 * source view and stores it in the matching field of the target. For the left button, right button
 * and close icon, it also installs a click listener that forwards to target.onClick. unbind
 * reverses this by nulling the target's fields and removing the three listeners, and it may be
 * called only once.
 */
package com.jy.recorder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jy.recorder.R;

public class BaseDlg_ViewBinding<T extends BaseDlg> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are cleared.
   */
  private View leftBtnView;

  private View rightBtnView;

  private View closeBtnView;

  @UiThread
  public BaseDlg_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the layout lacks this id, so a frame layout missing
    // any of the six ids cannot be shown.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dlg_left_btn, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = butterknife.internal.Utils.castView(view, R.id.dlg_left_btn, "field 'mLeftBtn'", TextView.class);
    leftBtnView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dlg_right_btn, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = butterknife.internal.Utils.castView(view, R.id.dlg_right_btn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dlg_title, "field 'mTitleView'", TextView.class);
    target.mContentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dlg_content, "field 'mContentView'", TextView.class);
    target.mContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dlg_container, "field 'mContainer'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeBtnView = view;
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
    // Clearing target first makes a second unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mContainer = null;
    target.mIvClose = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
