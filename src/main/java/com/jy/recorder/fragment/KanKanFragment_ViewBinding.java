/*
 * Connects KanKanFragment's view fields to the inflated layout and sends clicks from ten views to
 * onViewClicked. The constructor finds each view by id, fails if it is missing or of the wrong
 * type, casts it, and for clickable views keeps a private reference. unbind clears the fragment's
 * fields and uses those references to remove the click listeners. A second call to unbind throws,
 * because the first call clears target.
 */
package com.jy.recorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jy.recorder.R;
import com.jy.recorder.video.DouYinView;
import com.jy.recorder.view.CategoryView;
import com.jy.recorder.view.KankanItemView;

public class KanKanFragment_ViewBinding<T extends KanKanFragment> implements Unbinder {
	/**
	 * Becomes null after unbind; a null value means the bindings have already been released.
	 */
	protected T target;

	/**
	 * References to the ten clickable views, kept only so unbind can detach their listeners after
	 * the fragment's fields are cleared.
	 */
	private View viewKanOne;

	private View viewKanTwo;

	private View viewKanThree;

	private View viewRefreshIcon;

	private View viewSearch;

	private View viewVideo;

	private View viewMoreHot;

	private View viewImport;

	private View viewRefreshText;

	private View viewMoreAdd;

	@UiThread
	public KanKanFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Clickable views are found and cast in two steps, so the untyped View can also be stored
		// and given a listener.
		view = Utils.findRequiredView(source, R.id.kan_one, "field 'kanOne' and method 'onViewClicked'");
		target.kanOne = Utils.castView(view, R.id.kan_one, "field 'kanOne'", KankanItemView.class);
		viewKanOne = view;
		// The debouncing listener merges rapid repeated clicks into one call, so a double tap does
		// not launch the same screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.kan_two, "field 'kanTwo' and method 'onViewClicked'");
		target.kanTwo = Utils.castView(view, R.id.kan_two, "field 'kanTwo'", KankanItemView.class);
		viewKanTwo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.kan_three, "field 'kanThree' and method 'onViewClicked'");
		target.kanThree = Utils.castView(view, R.id.kan_three, "field 'kanThree'", KankanItemView.class);
		viewKanThree = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Views that need no click handling are found and cast in one step, and no extra reference
		// is kept for them.
		target.cvCategory = Utils.findRequiredViewAsType(source, R.id.cv_category, "field 'cvCategory'", CategoryView.class);
		target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
		target.rvAdd = Utils.findRequiredViewAsType(source, R.id.rv_add, "field 'rvAdd'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
		target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
		viewSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_import, "field 'ivImport' and method 'onViewClicked'");
		target.ivImport = Utils.castView(view, R.id.iv_import, "field 'ivImport'", ImageView.class);
		viewImport = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_refresh_recommend, "field 'ivRefreshRecommend' and method 'onViewClicked'");
		target.ivRefreshRecommend = Utils.castView(view, R.id.iv_refresh_recommend, "field 'ivRefreshRecommend'", ImageView.class);
		viewRefreshIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_refresh_recommend, "field 'tvRefreshRecommend' and method 'onViewClicked'");
		target.tvRefreshRecommend = Utils.castView(view, R.id.tv_refresh_recommend, "field 'tvRefreshRecommend'", TextView.class);
		viewRefreshText = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_more_hot, "field 'tvMoreHot' and method 'onViewClicked'");
		target.tvMoreHot = Utils.castView(view, R.id.tv_more_hot, "field 'tvMoreHot'", TextView.class);
		viewMoreHot = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_more_add, "field 'tvMoreAdd' and method 'onViewClicked'");
		target.tvMoreAdd = Utils.castView(view, R.id.tv_more_add, "field 'tvMoreAdd'", TextView.class);
		viewMoreAdd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvStartTag = Utils.findRequiredViewAsType(source, R.id.tv_start_tag, "field 'tvStartTag'", TextView.class);
		target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", DouYinView.class);
		target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
		target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
		// The video container is bound last among the clickable views. Its clicks go through the
		// same onViewClicked switch as the others.
		view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
		target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
		viewVideo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
		target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, fragment code sees null view fields; setUserVisibleHint, for example, checks
		// videoView for null before using it.
		target.kanOne = null;
		target.kanTwo = null;
		target.kanThree = null;
		target.cvCategory = null;
		target.rvHot = null;
		target.rvAdd = null;
		target.tvSearch = null;
		target.ivImport = null;
		target.ivRefreshRecommend = null;
		target.tvRefreshRecommend = null;
		target.tvMoreHot = null;
		target.tvMoreAdd = null;
		target.tvStartTag = null;
		target.videoView = null;
		target.ivRecommend = null;
		target.svContent = null;
		target.rlVideo = null;
		target.tvCategory = null;
		target.tvRecommend = null;

		// Removing the listeners stops each view from holding a listener that still refers to the
		// fragment.
		viewKanOne.setOnClickListener(null);
		viewKanOne = null;
		viewKanTwo.setOnClickListener(null);
		viewKanTwo = null;
		viewKanThree.setOnClickListener(null);
		viewKanThree = null;
		viewSearch.setOnClickListener(null);
		viewSearch = null;
		viewImport.setOnClickListener(null);
		viewImport = null;
		viewRefreshIcon.setOnClickListener(null);
		viewRefreshIcon = null;
		viewRefreshText.setOnClickListener(null);
		viewRefreshText = null;
		viewMoreHot.setOnClickListener(null);
		viewMoreHot = null;
		viewMoreAdd.setOnClickListener(null);
		viewMoreAdd = null;
		viewVideo.setOnClickListener(null);
		viewVideo = null;
	}
}
