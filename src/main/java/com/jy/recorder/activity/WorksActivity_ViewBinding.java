/*
 * Wires WorksActivity's annotated fields to views found in the source view, and both button clicks
 * through debouncing listeners to the one onViewClicked handler. The constructor runs once per
 * binding and must come before any use of those fields. unbind clears the fields and detaches the
 * listeners, and nulling target marks the binding as cleared.
 */
package com.jy.recorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jy.recorder.R;
import com.jy.recorder.view.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds WorksActivity's views and routes both button clicks to onViewClicked. unbind() reverses the
 * binding.
 */
public class WorksActivity_ViewBinding<T extends WorksActivity> implements Unbinder {
	/**
	 * Non-null from construction until unbind, which checks it to refuse a second call.
	 */
	protected T target;

	/**
	 * Kept only so unbind can detach the listener set on this view.
	 */
	private View selectAllView;

	private View deleteView;

	@UiThread
	public WorksActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Each required lookup fails with an exception naming the field if the layout lacks the
		// id, instead of leaving the field null.
		target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.rvRecView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_recView, "field 'rvRecView'", EmptyRecyclerView.class);
		target.emptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
		// Found and cast in two steps because the same view is both stored in a field and given a
		// click listener.
		View selectAll = butterknife.internal.Utils.findRequiredView(source, R.id.bt_selectAll, "field 'btSelectAll' and method 'onViewClicked'");
		target.btSelectAll = butterknife.internal.Utils.castView(selectAll, R.id.bt_selectAll, "field 'btSelectAll'", TextView.class);
		selectAllView = selectAll;
		// The debouncing listener drops clicks that come too close together, so a double tap does
		// not run onViewClicked twice.
		selectAll.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View proxyView) {
				target.onViewClicked(proxyView);
			}
		});
		View delete = butterknife.internal.Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
		target.btDelete = butterknife.internal.Utils.castView(delete, R.id.bt_delete, "field 'btDelete'", TextView.class);
		deleteView = delete;
		delete.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View proxyView) {
				target.onViewClicked(proxyView);
			}
		});
		target.llDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
	}

	/**
	 * unbind() may run only once, because a second call finds target null and throws.
	 */
	@Override
	@CallSuper
	public void unbind() {
		// A local copy keeps target usable while this.target is cleared at the end.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.refreshLayout = null;
		target.rvRecView = null;
		target.emptyView = null;
		target.btSelectAll = null;
		target.btDelete = null;
		target.llDelete = null;

		// Listeners are removed so the views no longer hold the target after unbinding.
		selectAllView.setOnClickListener(null);
		selectAllView = null;
		deleteView.setOnClickListener(null);
		deleteView = null;

		this.target = null;
	}
}
