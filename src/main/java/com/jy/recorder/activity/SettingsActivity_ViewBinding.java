/*
 * Connects the settings screen's views to the fields and the click handler of a SettingsActivity.
 * The constructor looks up each view by id in a source view and stores it in the activity's
 * fields. For the clickable views it also attaches a listener that forwards the click to the
 * activity's single onClick method, and it keeps its own reference to each clickable view. unbind
 * later uses those references to detach the listeners, clears every field it filled, and drops the
 * target so a second unbind throws.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each clickable view is held here as well as, for most, in the target, so unbind can remove its
   * listener even for views with no target field.
   */
  private View viewTvUpdate;

  private View viewTvFcode;

  private View viewTvAbout;

  private View viewTvFaq;

  private View viewTvProtocol;

  private View viewTvAgreement;

  private View viewTvLogin;

  private View viewRlClearCache;

  private View viewTvOpenFloatWindow;

  private View viewLlQuality;

  private View viewRlSetNotification;

  private View viewTvWallpaper;

  private View viewTvOpenNotify;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These five views are only stored on the activity and get no listener.
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.mCloseAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_control_container, "field 'mCloseAdContainer'", RelativeLayout.class);
    target.mCloseAdText = Utils.findRequiredViewAsType(source, R.id.ad_control_text, "field 'mCloseAdText'", TextView.class);
    target.mCloseAd = Utils.findRequiredViewAsType(source, R.id.ad_control, "field 'mCloseAd'", SwitchCompat.class);
    target.scWifiPlay = Utils.findRequiredViewAsType(source, R.id.sc_wifi_play, "field 'scWifiPlay'", SwitchCompat.class);
    // Clickable views with a field are found once as a plain View, then cast into the field, so
    // the same instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewTvUpdate = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. Every clickable view routes to the same onClick, so the activity must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fcode, "field 'tvFcode' and method 'onClick'");
    target.tvFcode = Utils.castView(view, R.id.tv_fcode, "field 'tvFcode'", TextView.class);
    viewTvFcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "field 'tvFaq' and method 'onClick'");
    target.tvFaq = Utils.castView(view, R.id.tv_faq, "field 'tvFaq'", TextView.class);
    viewTvFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cache size and notification text are display-only, so they are bound without a listener.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvSetNotification = Utils.findRequiredViewAsType(source, R.id.tv_set_notification, "field 'tvSetNotification'", TextView.class);
    // From here on the views are clickable but have no activity field; the binding keeps the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.tv_openfloatwindow, "method 'onClick'");
    viewTvOpenFloatWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quality, "method 'onClick'");
    viewLlQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_notification, "method 'onClick'");
    viewRlSetNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallpaper, "method 'onClick'");
    viewTvWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_notify, "method 'onClick'");
    viewTvOpenNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Callers that extend this binding must call through, since it is marked CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's fields stops it from holding views after the binding is released.
    target.tvQuality = null;
    target.mCloseAdContainer = null;
    target.mCloseAdText = null;
    target.mCloseAd = null;
    target.scWifiPlay = null;
    target.tvUpdate = null;
    target.tvFcode = null;
    target.tvAbout = null;
    target.tvFaq = null;
    target.tvProtocol = null;
    target.tvAgreement = null;
    target.tvLogin = null;
    target.rlClearCache = null;
    target.tvCacheSize = null;
    target.tvSetNotification = null;

    // Listeners are removed before each reference is dropped, because the listener objects hold
    // the activity through target.
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvFcode.setOnClickListener(null);
    viewTvFcode = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvFaq.setOnClickListener(null);
    viewTvFaq = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewTvOpenFloatWindow.setOnClickListener(null);
    viewTvOpenFloatWindow = null;
    viewLlQuality.setOnClickListener(null);
    viewLlQuality = null;
    viewRlSetNotification.setOnClickListener(null);
    viewRlSetNotification = null;
    viewTvWallpaper.setOnClickListener(null);
    viewTvWallpaper = null;
    viewTvOpenNotify.setOnClickListener(null);
    viewTvOpenNotify = null;

    // Done last, so the null check at the top only marks bindings as cleared once all the clearing
    // has run.
    this.target = null;
  }
}
