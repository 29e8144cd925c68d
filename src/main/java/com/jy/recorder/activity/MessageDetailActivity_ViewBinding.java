/*
 * Binds MessageDetailActivity's fields and click handlers to views in its inflated layout, and
 * releases them again. The constructor looks up each id in source, throwing if the view is missing
 * or of the wrong type, and stores it in the activity's field. For each of the seven clickable ids
 * it installs a debouncing listener that forwards to target.onClick. unbind reverses this by
 * nulling every bound field, detaching each stored listener and clearing target, so a second call
 * throws. After unbind the activity's view fields are null, which its network callbacks check for.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views are kept only so that unbind can remove their listeners.
     */
    private View followView;
    private View backView;
    private View repeatView;
    private View reportView;
    private View followLayout;
    private View fansLayout;
    private View starLayout;

    @UiThread
    public MessageDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The third argument names the field in the exception message thrown when the id is
        // missing or its view has another type.
        target.ll_toolbar_user = Utils.findRequiredViewAsType(source, R.id.toolbar_user_profile, "field 'll_toolbar_user'", LinearLayout.class);
        target.ivToolbarHead = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_head, "field 'ivToolbarHead'", ImageView.class);
        target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'tvToolbarName'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_item_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        View view;
        // tv_follow is both a field and a click target, so it is found once untyped, then cast
        // into the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        followView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled, then passes the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        target.tvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tvStarCount'", TextView.class);
        target.tvWorksCount = Utils.findRequiredViewAsType(source, R.id.tv_online_works, "field 'tvWorksCount'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
        // The back, repeat and report views and the three count layouts have no field; only their
        // listener is installed.
        view = Utils.findRequiredView(source, R.id.fans_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repeat, "method 'onClick'");
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_report, "method 'onClick'");
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_follow, "method 'onClick'");
        followLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_fans, "method 'onClick'");
        fansLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_star, "method 'onClick'");
        starLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // With these fields nulled, the activity's callbacks can tell that the view hierarchy has
        // been released.
        target.ll_toolbar_user = null;
        target.ivToolbarHead = null;
        target.tvToolbarName = null;
        target.nestedScrollView = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvLabel = null;
        target.tvDesc = null;
        target.tvFollow = null;
        target.tvFollowCount = null;
        target.tvFansCount = null;
        target.tvStarCount = null;
        target.tvWorksCount = null;
        target.refreshLayout = null;
        target.rv_detail = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the target.
        followView.setOnClickListener(null);
        followView = null;
        backView.setOnClickListener(null);
        backView = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        followLayout.setOnClickListener(null);
        followLayout = null;
        fansLayout.setOnClickListener(null);
        fansLayout = null;
        starLayout.setOnClickListener(null);
        starLayout = null;

        this.target = null;
    }
}
