/*
 * Looks up the publish screen's widgets in a source view, stores them in the target activity's
 * fields, and routes clicks on five of them (back, fast, publish, video, tag select) to the one
 * onViewClicked method. The constructor does all the binding at once. unbind undoes it by nulling
 * the target's fields, detaching the five click listeners and then dropping the target. The
 * clickable views are kept in private fields so unbind can reach them again.
 */
package com.jy.recorder.video.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.video.DouYinView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; null means the bindings are gone, which
   * makes a second unbind throw.
   */
  protected T target;

  /**
   * Holds one of the five views that get a click listener, so unbind can remove it; the other
   * bound views need no such handle.
   */
  private View viewTvBack;

  private View viewTvFast;

  private View viewTvPublish;

  private View viewVideoView;

  private View viewRlSelectTag;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source, and the quoted text names the field and method in
    // that error; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // Debounced so a quick double tap reaches onViewClicked once; every clickable view here calls
    // that same method, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast, "field 'tvFast' and method 'onViewClicked'");
    target.tvFast = Utils.castView(view, R.id.tv_fast, "field 'tvFast'", TextView.class);
    viewTvFast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one call, with no handle kept.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onViewClicked'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", DouYinView.class);
    viewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'scrollView'", ScrollView.class);
    target.tflLabel = Utils.findRequiredViewAsType(source, R.id.tfl_label, "field 'tflLabel'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_select_tag, "field 'rlSelectTag' and method 'onViewClicked'");
    target.rlSelectTag = Utils.castView(view, R.id.rl_select_tag, "field 'rlSelectTag'", RelativeLayout.class);
    viewRlSelectTag = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvFast = null;
    target.tvPublish = null;
    target.etDesc = null;
    target.tvCategory = null;
    target.listView = null;
    target.videoView = null;
    target.scrollView = null;
    target.tflLabel = null;
    target.rlSelectTag = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, alive. All five fields are non-null here because the constructor either
    // set them all or threw.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvFast.setOnClickListener(null);
    viewTvFast = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewVideoView.setOnClickListener(null);
    viewVideoView = null;
    viewRlSelectTag.setOnClickListener(null);
    viewRlSelectTag = null;

    // Cleared last so the null check above rejects any later unbind.
    this.target = null;
  }
}
