/*
 * Connects MyUserMessageActivity's views and clicks: the constructor finds each view in the source
 * hierarchy and assigns the five fields. Clicks on the avatar, the sex row and the birthday row
 * all go to the same onClick, which switches on the view id. unbind undoes this by nulling the
 * fields and detaching the listeners, and it throws if called a second time.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jy.recorder.R;

import me.alnerix.imaging.view.NoEmojiEditText;

public class MyUserMessageActivity_ViewBinding<T extends MyUserMessageActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View headView;

  private View sexRowView;

  private View timeRowView;

  @UiThread
  public MyUserMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView then checks that the view is an ImageView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHead' and method 'onClick'");
    target.ivHead = butterknife.internal.Utils.castView(view, R.id.iv_head_img, "field 'ivHead'", ImageView.class);
    headView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps cannot open the
    // picker or a dialog several times.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNickname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", NoEmojiEditText.class);
    target.tvSex = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.etDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", NoEmojiEditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    sexRowView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    timeRowView = view;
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
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.etDesc = null;

    headView.setOnClickListener(null);
    headView = null;
    sexRowView.setOnClickListener(null);
    sexRowView = null;
    timeRowView.setOnClickListener(null);
    timeRowView = null;

    this.target = null;
  }
}
