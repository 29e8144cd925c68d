/*
 * Shows the signed-in user's uploaded videos in a paged pull-to-refresh list, from which each
 * video can be played, shared, downloaded, set as wallpaper or deleted in batches. Pages come from
 * ApiManage.getMyVideoListV3 through loadVideos. Page 1 replaces the shared videos list, and later
 * pages are appended. Select mode is entered by a long press or the toolbar text and left by the
 * same text or after a delete; each VideoModel carries its own checkbox flags, which the item
 * listener, the select-all button and confirmDelete read. OSS download callbacks post their UI
 * work to the main-thread handler. Changes from the RxVideoModel subscription are applied to
 * videos at once, but the adapter is redrawn only while resumed; otherwise the redraw waits for
 * onResume.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.login.share.SHARE_MEDIA;
import com.jy.recorder.R;
import com.jy.recorder.adapter.VideoAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.DeleteDialog;
import com.jy.recorder.dialog.LoadProgressDialog;
import com.jy.recorder.dialog.VideoMenuPopup;
import com.jy.recorder.dialog.WifiTrafficDlg;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.oss.TransferCallback;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.view.EmptyRecyclerView;
import com.jy.recorder.wallpaper.VideoWallpaperActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorksActivity extends BaseActivity {
	/**
	 * 刷新控件
	 */
	@BindView(R.id.layout_refresh)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.rv_recView)
	EmptyRecyclerView rvRecView;
	@BindView(R.id.empty_view)
	LinearLayout emptyView;
	@BindView(R.id.bt_selectAll)
	TextView btSelectAll;
	@BindView(R.id.bt_delete)
	TextView btDelete;
	@BindView(R.id.ll_delete)
	LinearLayout llDelete;

	/**
	 * True between enterSelectMode and exitSelectMode. While true, a row click toggles its
	 * checkbox, and long presses and the row buttons are ignored.
	 */
	boolean inSelectMode = false; // 删除作品的时候的状态
	/**
	 * Last page requested; onRefresh resets it to 1, onLoadMore raises it before the request, and
	 * a failed load rolls it back.
	 */
	int page = 1;
	/**
	 * Row index from a long press, pre-checked by enterSelectMode; -1 means none and is restored
	 * by exitSelectMode.
	 */
	int selectedIndex = -1;
	/*
	 * 作品列表数据
	 */
	List<VideoModel> videos = new ArrayList<>();
	VideoAdapter adapter;

	/**
	 * Bound to the main looper, so download callbacks can post UI work from whatever thread
	 * reports them.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	com.chad.library.adapter.base.listener.SimpleClickListener itemListener = new com.chad.library.adapter.base.listener.SimpleClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter1, View view, int i) {
			// 点击播放
			if (inSelectMode) {
				final CheckBox box = (CheckBox) view.findViewById(R.id.item_check);
				box.setChecked(!box.isChecked());
				// The new checkbox state is stored on the model, because the adapter redraws rows
				// from these flags.
				videos.get(i).setCheck(box.isChecked());

				boolean all = true;
				boolean none = true;
				for (VideoModel model : videos) {
					// The scan stops once both a checked and an unchecked model are seen; e.g.
					// [checked, unchecked, …] clears none and then all, and stops at the third
					// model.
					if (!all && !none) break;
					if (model.isCheck()) {
						none = false;
					} else {
						all = false;
					}
				}

				// With a mix of checked and unchecked rows neither branch runs, so allSelected and
				// the button text keep their previous values.
				if (all) {
					allSelected = true;
					btSelectAll.setText(getString(R.string.not_select_all));
				} else if (none) {
					allSelected = false;
					btSelectAll.setText(getString(R.string.select_all));
				}
			} else {
				// Only VideoModel entries of the adapter data go to the player, which opens at the
				// clicked position i.
				ArrayList<VideoModel> list = new ArrayList<>();
				for (int k = 0; k < adapter1.getData().size(); k++) {
					Object object = adapter1.getData().get(k);
					if (object instanceof VideoModel) {
						list.add((VideoModel) object);
					}
				}
				DouYinActivity.startSelf(WorksActivity.this, list, i, false);
			}

		}

		@Override
		public void onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
			if (inSelectMode) return;
			// 长按进入选择模式
			selectedIndex = i;
			enterSelectMode();
		}

		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
			if (inSelectMode) return;
			// 点击功能按钮
			switch (view.getId()) {
				case R.id.item_download:
					// 下载到本地
					if (!DeviceUtils3.isNetworkConnected((Context) WorksActivity.this)) {
						CommonUtils.showNoNetworkTip(WorksActivity.this);
						return;
					}
					if (AppPrefs.isHintWifi(WorksActivity.this) && !DeviceUtils3.isWifiConnected(WorksActivity.this)) {
						WifiTrafficDlg.show(WorksActivity.this, checked -> saveDownloadChoice(i, checked));
						return;
					}
					showDownloadDialog(i);
					break;
				case R.id.item_share:
					// 分享
					final VideoMenuPopup popup = new VideoMenuPopup(WorksActivity.this, videos.get(i), new VideoMenuPopup.ShareCallback() {
						@Override
						public void onDeleted(VideoModel info) {
							// Removed by equality from videos, then the whole list is redrawn.
							videos.remove(info);
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onShare(SHARE_MEDIA platform) {
						}

						@Override
						public void onShareDone(SHARE_MEDIA platform) {

						}
					});
					popup.showAt(rvRecView);
					break;
				case R.id.item_wallpaper:
					openVideo(videos.get(i));
					break;
			}
		}

		@Override
		public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
		}

		private void saveDownloadChoice(int index, boolean isShow) {

			// The preference is saved as the negation of the dialog's checked value, and the
			// download dialog then opens for the same row.
			AppPrefs.setHintWifi(WorksActivity.this, !isShow);
			showDownloadDialog(index);
		}
	};

	/**
	 * Users who are not logged in go to LoginActivity instead; this screen starts only with a
	 * session.
	 */
	public static void launch(Activity context) {
		if (!UserPrefs.isLoggedIn(context)) {
			LoginActivity.launch(context, true);
		} else {
			Intent intent = new Intent(context, WorksActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_works;
	}

	@Override
	public Toolbar provideToolbar() {
		setToolbarHidden(false);
		setToolbarTitle(getString(R.string.title_top_upload));
		setLeftImage(R.drawable.selector_back_jiantou, 0, WorksClickListener.create(this));
		setRightTextRes(R.string.select, 0, android.R.color.black, WorksSecondClickListener.create(this));
		return null;
	}

	void onBackClicked(View v) {
		finish();
	}

	boolean allSelected;

	void onSelectClicked(View v) {
		// loading starts as true, so select mode is refused until the first refresh attempt ends,
		// whether it succeeds or fails.
		if (loading) {
			CommonUtils.showToast(this, "数据加载中，请稍后！");
			return;
		} else {
			if (!inSelectMode) {
				enterSelectMode();
			} else {
				exitSelectMode();
			}
		}
	}

	/**
	 * Set when a model change arrives while the screen is not resumed; onResume redraws once and
	 * clears it.
	 */
	private boolean pendingRefresh = false;

	/**
	 * The local copy lives in the record directory as "Y-" plus the MD5 of the file key plus
	 * ".mp4". If that file exists, the wallpaper screen opens without a download; otherwise the
	 * network is required.
	 */
	private void openVideo(VideoModel model) {
		String md5 = DigestUtils.md5(model.getFilekey());

		String path = FileUtils2.getRecordDir() + "Y-" + md5 + ".mp4";
		File file = new File(path);
		if (file.exists()) {
			VideoWallpaperActivity.launch(this, path);
		} else {
			if (!DeviceUtils3.isNetworkConnected((Context) this)) {
				CommonUtils.showNoNetworkTip(this);
				return;
			}
			LoadProgressDialog.show(this, 2, () -> downloadVideo(model));
		}
	}

	private void downloadVideo(VideoModel model) {
		OssManager.getInstance().download(model.getFilekey(), new TransferCallback() {
			@Override
			public void onProgress(long current, long total) {
				// Progress values are wrapped into a Runnable and run on the main thread.
				handler.post(WorksSubTitleRunnable.create(current, total));
			}

			@Override
			public void onSuccess(String key, final String path) {
				// The downloaded file is registered as a record before the wallpaper screen opens
				// 200 ms later.
				RecordRealmUtil.createRecordEntryDefault(path, false);
				handler.postDelayed(() -> openWallpaper(path), 200);
			}

			@Override
			public void onFailure(String error) {
				handler.post(() -> showError(error));
			}

			// Always dismisses the progress dialog; a toast appears only when the error text is
			// non-empty.
			final void showError(String error) {
				LoadProgressDialog.dismissProgress();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(WorksActivity.this, error, Toast.LENGTH_LONG).show();
				}
			}

			final void openWallpaper(String path) {
				EventBus.getInstance().post(Integer.valueOf(192));
				LoadProgressDialog.dismissProgress();
				VideoWallpaperActivity.launch(WorksActivity.this, path);
			}
		});
	}

	private void showDownloadDialog(int index) {
		// The row index goes to the confirm listener, so the confirmed download targets that row.
		LoadProgressDialog.show(WorksActivity.this, 0, WorksIndexConfirmListener.create(this, index));
	}

	/**
	 * The model is read from videos when this runs, and the callbacks keep that reference even if
	 * the list changes during the download.
	 */
	final void downloadAt(int index) {
		// 友盟统计
		MobclickAgent.onEvent(this, "video_download");

		final VideoModel model = videos.get(index);
		// Stays 2 only for the duration of the download; success, failure and onDestroy each reset
		// it to 0.
		AppConfig.countN = 2;//2表示从作品列表

		OssManager.getInstance().download(model.getFilekey(), new TransferCallback() {
			@Override
			public void onProgress(long current, long total) {
				handler.post(WorksTimeRunnable.create(current, total));
			}

			@Override
			public void onSuccess(String key, final String path) {
				// 友盟统计
				MobclickAgent.onEvent(WorksActivity.this, "video_download_success");

				AppConfig.countN = 0;
				RecordRealmUtil.createRecordEntryDefault(path, false);
				handler.postDelayed(() -> onDownloadComplete(), 200);
			}

			@Override
			public void onFailure(String error) {
				AppConfig.countN = 0;
				handler.post(() -> showDownloadError(error));
			}

			final void showDownloadError(String error) {
				LoadProgressDialog.dismissProgress();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(WorksActivity.this, error, Toast.LENGTH_LONG).show();
				}
			}

			final void onDownloadComplete() {
				EventBus.getInstance().post(Integer.valueOf(192));
				LoadProgressDialog.dismissProgress();
				Toast.makeText(WorksActivity.this, "视频已成功下载到本地！", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Check flags are left on the models here; they are hidden by showCheck and cleared by
	 * enterSelectMode on the next entry.
	 */
	private void exitSelectMode() {
		inSelectMode = false;
		// Refresh and load-more come back because enterSelectMode turned them off.
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		setRightTextContent(getString(R.string.select));
		llDelete.setVisibility(View.GONE);
		if (videos != null && videos.size() > 0) {
			for (VideoModel model : videos) {
				model.setShowCheck(false);
			}
		}
		allSelected = false;
		adapter.notifyDataSetChanged();
		selectedIndex = -1;
	}

	final void enterSelectMode() {
		// With no videos a toast is shown and the screen stays out of select mode.
		if (videos == null || videos.isEmpty()) {
			CommonUtils.showToast(this, "您还未发布自己作品哦！");
		} else {
			inSelectMode = true;
			// Refresh and load-more are off while selecting, so paging cannot change the rows
			// under the checkboxes.
			refreshLayout.setEnableRefresh(false);
			refreshLayout.setEnableLoadMore(false);
			setRightTextContent(getString(R.string.cancel));
			llDelete.setVisibility(View.VISIBLE);

			allSelected = false;
			// allSelected was just set to false, so the button always starts as "select all".
			btSelectAll.setText(getString(allSelected ? R.string.not_select_all : R.string.select_all));

			// Every row shows an unchecked box, which clears flags left from an earlier selection.
			if (videos != null && videos.size() > 0) {
				for (VideoModel model : videos) {
					model.setShowCheck(true);
					model.setCheck(false);
				}
			}

			// After a long press the pressed row starts checked; entry from the toolbar leaves
			// selectedIndex at -1 and checks nothing.
			if (selectedIndex != -1)
				videos.get(selectedIndex).setCheck(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initViews() {
		// The adapter is built over the current videos list; loadVideos later hands it a new list
		// with setNewData.
		adapter = new VideoAdapter(this, R.layout.item_upload_rec, videos);
		rvRecView.setLayoutManager(new LinearLayoutManager(this));
		rvRecView.setAdapter(adapter);
		rvRecView.addOnItemTouchListener(itemListener);
		refreshLayout.setListScrollOption(true);
		refreshLayout.autoRefresh();
		selectedIndex = -1;
		refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
				if (DeviceUtils3.isNetworkConnected((Context) WorksActivity.this)) {
					// A refresh restarts at page 1 and clears the no-more-data state set by an
					// earlier empty page.
					page = 1;
					refreshLayout.setNoMoreData(false);
					loadVideos(page);
				} else {
					// Without a network the refresh ends at once, and loading is cleared so select
					// mode is no longer refused.
					loading = false;
					refreshLayout.finishRefresh();
					CommonUtils.showNoNetworkTip(WorksActivity.this);
				}
			}

			@Override
			public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
				if (DeviceUtils3.isNetworkConnected((Context) WorksActivity.this)) {
					page++;
					loadVideos(page);
				} else {
					CommonUtils.showNoNetworkTip(WorksActivity.this);
					// Uses a Handler on the calling thread and reports the load-more failure to
					// the adapter 100 ms later.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							adapter.loadMoreFail();
						}
					}, 100);
				}
			}
		});
		// Load-more stays off until a first page loads successfully, which turns it on again.
		refreshLayout.setEnableLoadMore(false);

		// The subscription is kept so onDestroy can release it.
		subscription = RxVideoModel.subscribe(WorksModelCallback.create(this));
	}

	private rx.Subscription subscription;

	/**
	 * applyOperation changes videos in place and reports whether anything changed. Example: a
	 * change while paused sets pendingRefresh; a later unchanged event leaves it set, because of
	 * the OR.
	 */
	void onModelChanged(RxVideoModel model) {
		boolean changed = model.applyOperation(videos);
		if (isResumed() && changed && adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			// 数据有变化
			pendingRefresh = changed || pendingRefresh;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs one redraw for any number of changes deferred while the screen was away.
		if (pendingRefresh && adapter != null) {
			pendingRefresh = false;

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		AppConfig.countN = 0;
		RxVideoModel.unsubscribe(subscription);
		super.onDestroy();
	}

	/**
	 * Starts true, so select mode is refused until the first load attempt ends.
	 */
	private boolean loading = true;

	/**
	 * The page parameter shadows the field, so callbacks compare the requested page with the
	 * field's current value.
	 */
	final void loadVideos(final int page) {
		loading = true;
		ApiManage.getMyVideoListV3(this, page, new HttpHelper.ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				loading = false;
				// A null view means the views were already unbound, so the response is dropped
				// after clearing loading.
				if (refreshLayout == null) return;
				// The result text is parsed as a JSON array of VideoModel, and each item is
				// stamped with the current user id.
				ArrayList<VideoModel> temp = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<VideoModel>>() {
				}.getType());
				String userId = UserPrefs.getUid(WorksActivity.this);
				for (VideoModel model : temp) {
					model.setUserUnionId(userId);
				}

				// Page 1 replaces the list and shows the empty view when it has no items. Later
				// pages are appended, and an empty page ends load-more.
				if (page == 1) {
					videos = temp;
					adapter.setNewData(videos);
					refreshLayout.setEnableLoadMore(true);
					refreshLayout.finishRefresh();
					emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					adapter.addData(temp);
					refreshLayout.finishLoadMore();
					if (temp.isEmpty()) {
						refreshLayout.finishLoadMoreWithNoMoreData();
					}
				}
			}

			@Override
			public void onError(String msg) {
				loading = false;
				if (refreshLayout == null) {
					return;
				}
				if (page == 1) {
					refreshLayout.finishRefresh(false);
				} else {
					// Rolls back only if no newer request moved the field. E.g. field 3 and
					// request 3 fails → 2; if a refresh already reset it to 1, it stays 1.
					if (WorksActivity.this.page == page) {
						WorksActivity.this.page--;
					}
					refreshLayout.finishLoadMore(false);
				}
			}
		});
	}

	/**
	 * Any earlier "delete" dialog is removed in the same transaction, so only one is shown.
	 */
	private void confirmDelete(final int size) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("delete");
		if (prev != null) ft.remove(prev);
		ft.addToBackStack(null);
		DeleteDialog newDialog = DeleteDialog.newInstance(size, true);
		newDialog.setListener(new DeleteDialog.DeleteListener() {
			@Override
			public void onResult(boolean deleteRecord) {
				// Iterates from the end, so remove(i) does not shift the indexes still to be
				// visited.
				for (int i = videos.size() - 1; i >= 0; i--) {
					VideoModel model = videos.get(i);
					if (model.isCheck()) {
						// 删除本地保存的记录
						if (deleteRecord) {
							// The record title is the file key up to its last "-": e.g. "abc-123"
							// gives "abc".
							RecordRealmUtil.deleteRecordByTitle(model.getFilekey().substring(0, model.getFilekey().lastIndexOf("-")));
						}

						// The row is removed locally before the server answers; deleteVideo only
						// reports the outcome by toast and does not restore the row.
						videos.remove(i);
						// 发送删除命令
						deleteVideo(model);
					}
				}

				// Leaves select mode, which also redraws the shortened list.
				exitSelectMode();
			}
		});
		newDialog.show(ft, "delete");
	}

	void deleteVideo(VideoModel model) {
		ApiManage.deleteVideo(WorksActivity.this, model.getFilekey(), new HttpHelper.ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				// Only the response text "0" counts as success; models with status at most 1 then
				// update the stored counts by -1.
				if (TextUtils.equals("0", result.toString())) {
					CommonUtils.showToastOnUiThread("删除成功！");
					if (model.getStatus() <= 1) {
						UserPrefs.updateCounts(WorksActivity.this, 0, -1);
					}
				} else {
					CommonUtils.showToastOnUiThread("删除失败！");
				}
			}

			@Override
			public void onError(String msg) {
				CommonUtils.showToastOnUiThread("删除失败！");
			}
		});
	}

	@OnClick({R.id.bt_selectAll, R.id.bt_delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bt_selectAll:
				// Flips the flag and applies it to every model. E.g. 2 of 5 checked with
				// allSelected false gives all 5 checked.
				allSelected = !allSelected;
				for (VideoModel model : videos) {
					model.setCheck(allSelected);
				}
				btSelectAll.setText(getString(allSelected ? R.string.not_select_all : R.string.select_all));
				adapter.notifyDataSetChanged();
				break;
			case R.id.bt_delete:
				// 批量删除
				int size = 0;
				for (VideoModel model : videos) {
					if (model.isCheck()) size++;
				}
				if (size > 0) {
					confirmDelete(size);
				} else {
					Toast.makeText(WorksActivity.this, getResources().getString(R.string.tip_not_select_file), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
