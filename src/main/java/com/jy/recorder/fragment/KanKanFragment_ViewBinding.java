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
import butterknife.internal.c;

import com.jy.recorder.R;
import com.jy.recorder.video.DouYinView;
import com.jy.recorder.view.CategoryView;
import com.jy.recorder.view.KankanItemView;

/**
 * Binds the views and click handlers of KanKanFragment. Each clickable view is also kept in its
 * own field so that unbind() can clear its listener.
 */
public class KanKanFragment_ViewBinding<T extends KanKanFragment> implements Unbinder {
	protected T target;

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
		view = c.a(source, R.id.kan_one, "field 'kanOne' and method 'onViewClicked'");
		target.kanOne = c.c(view, R.id.kan_one, "field 'kanOne'", KankanItemView.class);
		viewKanOne = view;
		// DebouncingOnClickListener filters rapid repeated clicks before forwarding the click to
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.kan_two, "field 'kanTwo' and method 'onViewClicked'");
		target.kanTwo = c.c(view, R.id.kan_two, "field 'kanTwo'", KankanItemView.class);
		viewKanTwo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.kan_three, "field 'kanThree' and method 'onViewClicked'");
		target.kanThree = c.c(view, R.id.kan_three, "field 'kanThree'", KankanItemView.class);
		viewKanThree = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Views without click handling are bound straight from source and need no stored
		// reference.
		target.cvCategory = c.b(source, R.id.cv_category, "field 'cvCategory'", CategoryView.class);
		target.rvHot = c.b(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
		target.rvAdd = c.b(source, R.id.rv_add, "field 'rvAdd'", RecyclerView.class);
		view = c.a(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
		target.tvSearch = c.c(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
		viewSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.iv_import, "field 'ivImport' and method 'onViewClicked'");
		target.ivImport = c.c(view, R.id.iv_import, "field 'ivImport'", ImageView.class);
		viewImport = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.iv_refresh_recommend, "field 'ivRefreshRecommend' and method 'onViewClicked'");
		target.ivRefreshRecommend = c.c(view, R.id.iv_refresh_recommend, "field 'ivRefreshRecommend'", ImageView.class);
		viewRefreshIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.tv_refresh_recommend, "field 'tvRefreshRecommend' and method 'onViewClicked'");
		target.tvRefreshRecommend = c.c(view, R.id.tv_refresh_recommend, "field 'tvRefreshRecommend'", TextView.class);
		viewRefreshText = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.tv_more_hot, "field 'tvMoreHot' and method 'onViewClicked'");
		target.tvMoreHot = c.c(view, R.id.tv_more_hot, "field 'tvMoreHot'", TextView.class);
		viewMoreHot = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = c.a(source, R.id.tv_more_add, "field 'tvMoreAdd' and method 'onViewClicked'");
		target.tvMoreAdd = c.c(view, R.id.tv_more_add, "field 'tvMoreAdd'", TextView.class);
		viewMoreAdd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvStartTag = c.b(source, R.id.tv_start_tag, "field 'tvStartTag'", TextView.class);
		target.videoView = c.b(source, R.id.videoView, "field 'videoView'", DouYinView.class);
		target.ivRecommend = c.b(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
		target.svContent = c.b(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
		view = c.a(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
		target.rlVideo = c.c(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
		viewVideo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvCategory = c.b(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
		target.tvRecommend = c.b(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind() throws instead of passing silently. target is cleared first, so this
		// binding no longer holds the fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, the fragment's view fields are null, so fragment code that can run after
		// unbind() must null-check them, as setUserVisibleHint does for videoView.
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

		// Listeners are removed so the views no longer reach the fragment through their click
		// handlers.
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
