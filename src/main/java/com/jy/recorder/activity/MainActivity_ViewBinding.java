/*
 * Connects MainActivity's layout to its fields and its click handling through the Butterknife
 * Unbinder contract. The constructor looks up thirteen views in the source view, stores them on
 * the target, and wires nine bottom radio buttons to the target's single onClick method. unbind
 * reverses all of this and may run only once per instance.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.view.CustomViewPager;

/**
 * Generic over T so that a subclass of MainActivity can use the same bindings. The target
 * reference is held until unbind nulls it, and that null is how a second unbind is detected.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the nine click-view fields keeps the exact view that received a listener. unbind needs
   * these references to detach the listeners after the target's own fields have already been
   * nulled.
   */
  private View homeClickView;

  private View videoClickView;

  private View mallClickView;

  private View liveClickView;

  private View pipiClickView;

  private View novelClickView;

  private View myClickView;

  private View poinsClickView;

  private View gameClickView;

  /**
   * If any id is missing from the source, Utils.findRequiredView throws and names the field in its
   * message. A layout change that drops or renames one of these ids therefore fails here instead
   * of causing a later null dereference.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The view variable is reused for each clickable button: find it, cast it into the target
    // field, remember it for unbind, then attach the listener.
    View view;
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viePager, "field 'vpViewPager'", CustomViewPager.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onClick'");
    target.rbHome = Utils.castView(view, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    homeClickView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself.
    // Every button forwards to the same target.onClick, so that method must tell the buttons apart
    // by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_video, "field 'rbVideo' and method 'onClick'");
    target.rbVideo = Utils.castView(view, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mall, "field 'rbMall' and method 'onClick'");
    target.rbMall = Utils.castView(view, R.id.rb_mall, "field 'rbMall'", RadioButton.class);
    mallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_live, "field 'rbLive' and method 'onClick'");
    target.rbLive = Utils.castView(view, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    liveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pipi, "field 'rbPiPi' and method 'onClick'");
    target.rbPiPi = Utils.castView(view, R.id.rb_pipi, "field 'rbPiPi'", RadioButton.class);
    pipiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_novel, "field 'rbNovel' and method 'onClick'");
    target.rbNovel = Utils.castView(view, R.id.rb_novel, "field 'rbNovel'", RadioButton.class);
    novelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // The radio group is bound as a field only and gets no listener; the activity hears about taps
    // through the individual buttons.
    target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_my, "field 'rbMy' and method 'onClick'");
    target.rbMy = Utils.castView(view, R.id.rb_my, "field 'rbMy'", RadioButton.class);
    myClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_poins, "field 'rbPoins' and method 'onClick'");
    target.rbPoins = Utils.castView(view, R.id.rb_poins, "field 'rbPoins'", RadioButton.class);
    poinsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_game, "field 'rbGame' and method 'onClick'");
    target.rbGame = Utils.castView(view, R.id.rb_game, "field 'rbGame'", RadioButton.class);
    gameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpViewPager = null;
    target.rlMain = null;
    target.rlContent = null;
    target.rbHome = null;
    target.rbVideo = null;
    target.rbMall = null;
    target.rbLive = null;
    target.rbPiPi = null;
    target.rbNovel = null;
    target.rgBottom = null;
    target.rbMy = null;
    target.rbPoins = null;
    target.rbGame = null;

    // The anonymous listeners capture target, so they are removed from the remembered views to
    // stop those views from keeping the activity reachable.
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    mallClickView.setOnClickListener(null);
    mallClickView = null;
    liveClickView.setOnClickListener(null);
    liveClickView = null;
    pipiClickView.setOnClickListener(null);
    pipiClickView = null;
    novelClickView.setOnClickListener(null);
    novelClickView = null;
    myClickView.setOnClickListener(null);
    myClickView = null;
    poinsClickView.setOnClickListener(null);
    poinsClickView = null;
    gameClickView.setOnClickListener(null);
    gameClickView = null;

    // Cleared last, so the check at the top rejects any later unbind call.
    this.target = null;
  }
}
