/*
 * Binds ImportVideoActivity's annotated view fields and click handler to views found under a
 * layout root, using Butter Knife helpers. The constructor looks up each required view, casts it
 * and stores it into the target's fields. Clicks on the back and select views are routed to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields, removing
 * both listeners and dropping the target, so a second unbind throws.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class ImportVideoActivity_ViewBinding<T extends ImportVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners installed below.
     */
    private View ivBackView;
    private View tvSelectView;

    @UiThread
    public ImportVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired helpers throw if the id is absent from the layout, and the quoted text
        // names the field in the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(iv_back, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv_select = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(tv_select, R.id.tv_select, "field 'tvSelect'", TextView.class);
        tvSelectView = tv_select;
        tv_select.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.ivBack = null;
        target.tvSelect = null;
        target.pbProgress = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;

        this.target = null;
    }
}
