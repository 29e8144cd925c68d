/*
 * Plays one recording in a loop and offers a popup menu of edit, wallpaper, rename, export and
 * share actions for it. The record comes in as the "model" parcelable extra set by start.
 * initViews reads it, and the rename and publish results then change that same object in place.
 * Playback follows the activity lifecycle: it starts on resume and pauses on pause. A back press
 * goes first to an open menu, then to the video view, and only then closes the screen.
 */
package com.jy.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.dialog.MenusPopupDialog;
import com.jy.recorder.dialog.RenameDlg;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.media.IjkVideoView;
import com.jy.recorder.media.VideoStateListener;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.video.publish.PublishActivity;
import com.jy.recorder.wallpaper.VideoWallpaperActivity;

import java.util.ArrayList;

public class VideoPlayActivity extends BaseActivity {

	/**
	 * Puts the record under the "model" key, which is the key initViews reads back.
	 */
	public static void start(FragmentActivity activity, RecordFileModel record) {
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("model", record);
		activity.startActivity(intent);
	}

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.iv_menus)
	ImageView ivMenus;
	@BindView(R.id.iv_title)
	TextView ivTitle;
	@BindView(R.id.top)
	RelativeLayout top;
	@BindView(R.id.ivv_video)
	IjkVideoView ivvVideo;

	/**
	 * Read from the Intent in initViews with no null check, so starting this screen without the
	 * "model" extra fails when the title is set.
	 */
	private RecordFileModel recordFile;
	private MenusPopupDialog menuDialog;
	/**
	 * Built once in initViews and handed to the popup dialog, so any later removal from this list
	 * changes what the dialog shows.
	 */
	private ArrayList<MenusPopupDialog.MenuBean> menuBeans;

	@Override
	public Toolbar provideToolbar() {
		return null;
	}

	@Override
	public void initViews() {
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}
		recordFile = getIntent().getParcelableExtra("model");
		ivTitle.setText(recordFile.getTitle());
		ivvVideo.setVideoPath(recordFile.getFilePath());
		// Looping is turned on only after the player reports it is prepared, which comes after
		// start has already been called below.
		ivvVideo.setVideoStateListener(new VideoStateListener() {
			@Override
			public void onPrepared() {
				ivvVideo.setLooping(true);
			}
		});
		ivvVideo.setDirectionListener(VideoPlayStateListener.create(this));
		ivvVideo.start();
		// A landscape recording, for example 1920 wide by 1080 high, also gets the n() call;
		// portrait and square recordings skip it.
		if (recordFile.getWidth() > recordFile.getHeight()) {
			ivvVideo.n();
		}
		// This order fixes the positions that onMenuClick gets: 0 edit, 1 wallpaper, 2 rename, 3
		// export, 4 share.
		menuBeans = new ArrayList<>();
		menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.icon_menus_edit, getString(R.string.Edit)));
		menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.icon_menus_wallpager, getString(R.string.set_wallpaper)));
		menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.icon_menus_rename, getString(R.string.Rename)));
		menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.icon_menus_output, getString(R.string.export_to_album)));
		menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.icon_menus_share, getString(R.string.share)));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_play;
	}

	void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			// enter
			ImmersionBar.with(this)
					.statusBarDarkFont(false)
					.init();
		} else {
			// exit
			ImmersionBar.with(this)
					.statusBarDarkFont(false)
					.init();
		}
		// Orientation is forced only for landscape recordings. With 1920 by 1080, entering full
		// screen locks landscape and leaving it locks portrait; a portrait recording keeps the
		// current orientation.
		if (recordFile.getWidth() > recordFile.getHeight()) {
			setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, including the first resume after initViews has
		// already called start.
		ivvVideo.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		ivvVideo.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the ImmersionBar state tied to this activity before teardown.
		ImmersionBar.with(this).destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the menu, then lets the video view consume it when handleBackPressed() returns true,
		// and only then leaves.
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
			return;
		}
		if (ivvVideo != null && ivvVideo.handleBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results change nothing, whatever their request code.
		if (resultCode != RESULT_OK)
			return;

		// 123 is the request code handleMenu uses for the edit screen, so a successful edit closes
		// this player.
		if (requestCode == 123) {
			finish();
		} else if (requestCode == 234) {
			// 已发布，移除上传菜单
			recordFile.setCollect(true);
			// 234 is the request code used for publishing. Entry 1 is removed only if it has the
			// upload icon; otherwise the list stays as it is.
			if (menuBeans.get(1).getIcon() == R.drawable.icon_menus_upload) {
				menuBeans.remove(1);
			}
		}
	}

	@OnClick({R.id.iv_back, R.id.iv_menus})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_menus:
				// Created on the first tap and then reused, so it always refers to the same
				// menuBeans list.
				if (menuDialog == null) {
					menuDialog = new MenusPopupDialog(this, menuBeans, VideoPlayMenuItemListener.create(this));
				}
				if (menuDialog.isShowing()) {
					menuDialog.dismiss();
				} else {
					// The same button toggles the menu, and a second tap dismisses it. The offsets
					// move the popup 50 pixels left and 20 down from the button.
					menuDialog.showAsDropDown(view, -50, 20);
				}
				break;
		}
	}

	/**
	 * position indexes menuBeans as it is now, so after entry 1 is removed every later entry moves
	 * up by one.
	 */
	void onMenuClick(int position) {
		MenusPopupDialog.MenuBean bean = menuBeans.get(position);
		handleMenu(bean);
	}

	private void handleMenu(MenusPopupDialog.MenuBean bean) {
		// Dispatching on the icon instead of the position keeps each action right after entries
		// have been removed.
		switch (bean.getIcon()) {
			case R.drawable.icon_menus_edit:
				Intent intent = new Intent(this, EditVideoActivity.class);
				// Sends both the path and the whole record, and the result comes back to
				// onActivityResult under 123.
				intent.setAction("EditVideoActivity.INTERNAL_ACTION");
				intent.putExtra("func", 1);
				intent.putExtra("path", recordFile.getFilePath());
				intent.putExtra("model", recordFile);
				startActivityForResult(intent, 123);
				break;
			case R.drawable.icon_menus_output:
				ExportPrivilege.exportRecord(this, recordFile);
				break;
			case R.drawable.icon_menus_rename:
				// Any existing "rename" fragment is removed in the same transaction before the new
				// one is shown, so only one is present, and addToBackStack lets Back undo the
				// transaction.
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				Fragment prev = getSupportFragmentManager().findFragmentByTag("rename");
				if (prev != null) {
					ft.remove(prev);
				}

				ft.addToBackStack(null);
				// Create and show the dialog.
				RenameDlg newFragment = RenameDlg.newInstance(recordFile.getTitle());
				newFragment.setListener(new RenameDlg.RenameListener() {
					@Override
					public void onRename(String newName) {
						// The same name only shows a toast. recordFile's title changes only when
						// renameRecord returns true.
						if (TextUtils.equals(newName, recordFile.getTitle())) {
							CommonUtils.showToast(VideoPlayActivity.this, VideoPlayActivity.this.getResources().getString(R.string.tip_rename_same));
							return;
						} else if (RecordRealmUtil.renameRecord(VideoPlayActivity.this, recordFile, newName)) {
							CommonUtils.showToast(VideoPlayActivity.this, VideoPlayActivity.this.getResources().getString(R.string.tip_save_success));
							recordFile.setTitle(newName);
						}
					}

					@Override
					public void onCancel() {

					}
				});
				newFragment.show(ft, "rename");
				break;
			case R.drawable.icon_menus_share:
				// Without a network the method shows a toast and returns before touching the
				// AppConfig fields.
				if (!DeviceUtils3.isNetworkConnected((Context) this)) {
					CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
					return;
				}
				// The record reaches openRecordFile through static AppConfig fields rather than as
				// an argument, so these must be set before that call.
				AppConfig.selectedRecord = recordFile;
				AppConfig.currentSession = null;
				openRecordFile();
				MobclickAgent.onEvent(this, "share_video");
				break;
			case R.drawable.icon_menus_upload:
				// Publishing opens only if canExport allows it, and the result returns under 234.
				if (ExportPrivilege.canExport(this, recordFile)) {
					PublishActivity.startForResult(this, recordFile, 234);
				}
				break;
			case R.drawable.icon_menus_wallpager:
				VideoWallpaperActivity.launch(this, recordFile.getFilePath());
				break;
		}
	}

}
