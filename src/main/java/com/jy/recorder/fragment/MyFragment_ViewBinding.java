/*
 * Connects a MyFragment to its inflated layout with ButterKnife. The constructor finds each
 * required view by id under source, casts it and stores it in the fragment's fields. It also hooks
 * 22 views to the fragment's single onViewClicked handler through debouncing listeners. Views that
 * get a listener are also kept in this object's own fields, because unbind needs them to detach
 * the listeners, even for views the fragment never stores. The expected order is to construct once
 * after the layout exists, then call unbind once when the views go away; a second unbind throws.
 */
package com.jy.recorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Fragment whose fields receive the views. It is set to null at the end of unbind, which is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each private View field here holds a view that got a click listener in the constructor, so
   * unbind can remove that listener and drop the reference. They are non-null from construction
   * until unbind.
   */
  private View ivHeadView;

  private View tvNameView;

  private View tvLabelView;

  private View tvDescView;

  private View llFollowView;

  private View llFansView;

  private View llWorksView;

  private View llVideoView;

  private View llImageView;

  private View rlOpenVipView;

  private View tvMyLikeView;

  private View tvMessageView;

  private View tvInviteView;

  private View rlGdAdView;

  private View tvKefuView;

  private View tvSettingView;

  private View tvBindPhoneView;

  /**
   * This field and the four after it are the only reference to their views. The fragment has no
   * field for ll_quality, tv_openfloatwindow, tv_open_notify, tv_wallpaper or tv_about, only their
   * clicks.
   */
  private View llQualityView;

  private View tvOpenFloatWindowView;

  private View tvOpenNotifyView;

  private View tvWallpaperView;

  private View tvAboutView;

  /**
   * Must run on the UI thread after source holds the fragment's layout. If any id named here is
   * missing from source, or its view is of the wrong class, the Utils lookup throws and
   * construction stops partway. The quoted strings only feed that error message.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // need a field but no click handling.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // One local is reused for each clickable view. It holds the found view, which is then cast
    // into the target field and saved in this object's field before the listener is set.
    View view;
    // Found untyped first so the same view object can be stored in the target as an ImageView and
    // also kept here as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, then calls doClick. Each anonymous listener captures the constructor's final target
    // parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    // Every clickable view calls this same method with itself as the argument. The passed view is
    // therefore the only thing onViewClicked can use to tell the 22 sources apart.
    target.onViewClicked(v);
  
      }
    });
    // ivHeadVip gets a fragment field only; with no listener, it has no matching field in this
    // class.
    target.ivHeadVip = Utils.findRequiredViewAsType(source, R.id.iv_head_vip, "field 'ivHeadVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onViewClicked'");
    target.tvLabel = Utils.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    tvLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    // tvFollow, tvFans and tvLike are bound for display only. Clicks for follow and fans are taken
    // on llFollow and llFans, bound next.
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_works, "field 'llWorks' and method 'onViewClicked'");
    target.llWorks = Utils.castView(view, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
    llWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image, "field 'llImage' and method 'onViewClicked'");
    target.llImage = Utils.castView(view, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    llImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    target.tvOnlineWorks = Utils.findRequiredViewAsType(source, R.id.tv_online_works, "field 'tvOnlineWorks'", TextView.class);
    target.tvLocalVideos = Utils.findRequiredViewAsType(source, R.id.tv_local_videos, "field 'tvLocalVideos'", TextView.class);
    target.tvLocalPictures = Utils.findRequiredViewAsType(source, R.id.tv_local_pictures, "field 'tvLocalPictures'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_open_vip, "field 'rlOpenVip' and method 'onViewClicked'");
    target.rlOpenVip = Utils.castView(view, R.id.rl_open_vip, "field 'rlOpenVip'", RelativeLayout.class);
    rlOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_like, "field 'tvMyLike' and method 'onViewClicked'");
    target.tvMyLike = Utils.castView(view, R.id.tv_my_like, "field 'tvMyLike'", TextView.class);
    tvMyLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    // viewInvite, and later viewGdad and vBindPhone, are bound as plain View with no cast, so any
    // view class under these ids satisfies them.
    target.viewInvite = Utils.findRequiredView(source, R.id.v_invite, "field 'viewInvite'");
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    target.viewGdad = Utils.findRequiredView(source, R.id.view_gdad, "field 'viewGdad'");
    view = Utils.findRequiredView(source, R.id.rl_gdad, "field 'rlGdAd' and method 'onViewClicked'");
    target.rlGdAd = Utils.castView(view, R.id.rl_gdad, "field 'rlGdAd'", RelativeLayout.class);
    rlGdAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    target.tvGdAd = Utils.findRequiredViewAsType(source, R.id.tv_gdad, "field 'tvGdAd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone' and method 'onViewClicked'");
    target.tvBindPhone = Utils.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    tvBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    target.vBindPhone = Utils.findRequiredView(source, R.id.v_bind_phone, "field 'vBindPhone'");
    target.qqLinear = Utils.findRequiredViewAsType(source, R.id.qq_linear, "field 'qqLinear'", LinearLayout.class);
    target.qqCopy = Utils.findRequiredViewAsType(source, R.id.qq_copy, "field 'qqCopy'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    // Lookup only, with no castView and no fragment field; the error text names just the method.
    // The view survives only in llQualityView.
    view = Utils.findRequiredView(source, R.id.ll_quality, "method 'onViewClicked'");
    llQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openfloatwindow, "method 'onViewClicked'");
    tvOpenFloatWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_notify, "method 'onViewClicked'");
    tvOpenNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallpaper, "method 'onViewClicked'");
    tvWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        
    target.onViewClicked(v);
  
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    tvAboutView = view;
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
    // Reads the field into a local so the null check and every write below use one reference.
    // this.target itself is nulled only at the end.
    T target = this.target;
    // A second unbind ends here, because the last step below sets this.target to null; a binding
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 34 fragment view fields set in the constructor, so the fragment stops referencing
    // views from a layout that is going away.
    target.svRoot = null;
    target.rlHeader = null;
    target.ivHead = null;
    target.ivHeadVip = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tvDesc = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvLike = null;
    target.llFollow = null;
    target.llFans = null;
    target.llWorks = null;
    target.llVideo = null;
    target.llImage = null;
    target.tvOnlineWorks = null;
    target.tvLocalVideos = null;
    target.tvLocalPictures = null;
    target.tvEndDate = null;
    target.rlOpenVip = null;
    target.tvMyLike = null;
    target.tvMessage = null;
    target.viewInvite = null;
    target.tvInvite = null;
    target.viewGdad = null;
    target.rlGdAd = null;
    target.tvGdAd = null;
    target.tvKefu = null;
    target.tvSetting = null;
    target.tvBindPhone = null;
    target.vBindPhone = null;
    target.qqLinear = null;
    target.qqCopy = null;
    target.tvQuality = null;

    // Removes each of the 22 listeners before dropping the reference. Otherwise the views would
    // keep the listener and, through it, the captured fragment.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvLabelView.setOnClickListener(null);
    tvLabelView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llWorksView.setOnClickListener(null);
    llWorksView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llImageView.setOnClickListener(null);
    llImageView = null;
    rlOpenVipView.setOnClickListener(null);
    rlOpenVipView = null;
    tvMyLikeView.setOnClickListener(null);
    tvMyLikeView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    rlGdAdView.setOnClickListener(null);
    rlGdAdView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvBindPhoneView.setOnClickListener(null);
    tvBindPhoneView = null;
    llQualityView.setOnClickListener(null);
    llQualityView = null;
    tvOpenFloatWindowView.setOnClickListener(null);
    tvOpenFloatWindowView = null;
    tvOpenNotifyView.setOnClickListener(null);
    tvOpenNotifyView = null;
    tvWallpaperView.setOnClickListener(null);
    tvWallpaperView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;

    // Done last so that a repeat call fails at the null check rather than on the already-null view
    // fields.
    this.target = null;
  }
}
