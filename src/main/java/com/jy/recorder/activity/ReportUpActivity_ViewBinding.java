/*
 * Connects ReportUpActivity's annotated fields to the views in its layout. Clicks on the back and
 * report views go to onViewClicked through ButterKnife's debouncing listener, which ignores a
 * quick repeat tap. The constructor must run before the activity uses these fields. unbind sets
 * the fields back to null and may run only once.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;

public class ReportUpActivity_ViewBinding<T extends ReportUpActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the listeners set on these two views.
     */
    private View backView;
    private View reportView;

    @UiThread
    public ReportUpActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is absent from the layout, and the description names
        // the field and method it was needed for.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
        target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.etReasonDetail = Utils.findRequiredViewAsType(source, R.id.et_reason_detail, "field 'etReasonDetail'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportUpActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivBack = null;
        target.tvReport = null;
        target.tvType = null;
        target.rvImages = null;
        target.etReasonDetail = null;

        // Removing the listeners drops the references to the activity that they hold through
        // target.
        backView.setOnClickListener(null);
        backView = null;
        reportView.setOnClickListener(null);
        reportView = null;

        this.target = null;
    }
}
