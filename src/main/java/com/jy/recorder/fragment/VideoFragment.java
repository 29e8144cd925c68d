/*
 * Shows the saved recordings from RecordRealmUtil in a RecyclerView and routes taps on each row to
 * play, edit, share, upload, export, wallpaper, rename or a popup menu, skipping rows that are
 * AdModel entries. A long press or the right title button turns on selection mode, in which taps
 * toggle checkboxes and the bottom bar merges or deletes the checked rows. The list field items is
 * the same list handed to the adapter, so every reload, removal or check change edits it in place
 * and then notifies the adapter. Integer events from EventBus trigger reloads, stop the share
 * polling or start a rewarded ad. Sharing counts toward a limit for non-VIP users and starts a
 * handler that polls whether the app went to the background, which onResume checks.
 */
package com.jy.recorder.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.jy.googlead.RewardedAdListener;
import com.jy.googlead.RewardedAdManager;
import com.jy.recorder.R;
import com.jy.recorder.activity.EditVideoActivity;
import com.jy.recorder.activity.ImportVideoActivity;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.activity.VideoPlayActivity;
import com.jy.recorder.activity.WebActivity;
import com.jy.recorder.adapter.RecordFileAdapter2;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.dialog.ConfirmHintDialog;
import com.jy.recorder.dialog.DeleteDialog;
import com.jy.recorder.dialog.MenusPopupDialog;
import com.jy.recorder.dialog.MergeVideoDlg;
import com.jy.recorder.dialog.RenameDlg;
import com.jy.recorder.dialog.SharePopup;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.manager.RecordFileLoader;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.ForegroundDetector;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.VideoMerger;
import com.jy.recorder.video.publish.PublishActivity;
import com.jy.recorder.view.ShareHintDialog;
import com.jy.recorder.wallpaper.VideoWallpaperActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class VideoFragment extends BaseFragment implements RewardedAdListener, RecordFileLoader.RecordLoadCallback {

    @BindView(R.id.rv_recView)
    RecyclerView rvRecView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.video_advertising)
    ViewGroup videoAdvertising;
    @BindView(R.id.rl_import_video)
    RelativeLayout rlImportVideo;
    private RecordFileAdapter2 recordAdapter;
    /**
     * Backing list shared with recordAdapter, so it is always cleared and refilled in place and
     * never replaced.
     */
    List<MultiItemEntity> items = new ArrayList<>();
    /**
     * True while rows show checkboxes; taps then toggle checks instead of playing, and
     * child-button and long-press clicks are ignored.
     */
    boolean selectionMode = false;

    @BindView(R.id.bt_selectAll)
    TextView btSelectAll;
    @BindView(R.id.bt_merge)
    TextView btMerge;
    @BindView(R.id.bt_delete)
    TextView btDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Tracks the Select All toggle; handleItemClick only updates it when every record or no record
     * is checked.
     */
    private boolean allSelected = false;
    /**
     * Row last touched through a child button; the share and menu actions and the single delete
     * act on it and on selectedPosition.
     */
    RecordFileModel currentModel;
    int selectedPosition;
    private Subscription subscription;
    FragmentActivity activity;
    private RxPermissions permissionRequester;
    /**
     * Touch listener added to the RecyclerView; each handler looks up the row in items by
     * position, so items must match what the adapter shows.
     */
    SimpleClickListener itemClickListener = new SimpleClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ad rows open their link and never reach handleItemClick, which casts to
            // RecordFileModel.
            if (items.get(position) instanceof AdModel) {
                openAd((AdModel) items.get(position));
                return;
            }
            handleItemClick(adapter, view, position);
        }

        @Override
        public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (selectionMode)
                return;
            if (items.get(position) instanceof AdModel) {
                return;
            }
            // The long-pressed row is stored so enterSelectionMode can pre-check it after clearing
            // all other checks.
            AppConfig.NO_VALUE = position;
            enterSelectionMode();
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (selectionMode)
                return;
            if (items.get(position) instanceof AdModel) {
                if (view.getId() == R.id.item_img) {
                    openAd((AdModel) items.get(position));
                }
                return;
            }
            // Saved before the file check so later menu, delete and activity-result steps point at
            // this row.
            selectedPosition = position;
            currentModel = (RecordFileModel) items.get(position);
            File file = new File(currentModel.getFilePath());
            // Every child action below needs the file on disk; a missing file stops here with a
            // toast.
            if (!file.exists()) {
                Toast.makeText(activity, getResources().getString(R.string.tip_file_not_exist), 0).show();
                return;
            }
            switch (view.getId()) {
                case R.id.item_edit:
                    // Only a toast when offline; the editor opens either way.
                    if (!DeviceUtils3.isNetworkConnected(activity)) {
                        CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
                    }
                    Intent intent = new Intent(activity, EditVideoActivity.class);
                    intent.setAction("EditVideoActivity.INTERNAL_ACTION");
                    intent.putExtra("func", 1);
                    intent.putExtra("path", currentModel.getFilePath());
                    intent.putExtra("model", currentModel);
                    // Request code 123 makes onActivityResult reload the list once the editor
                    // returns OK.
                    VideoFragment.this.startActivityForResult(intent, 123);
                    break;
                //分享
                case R.id.item_share:
                    if (!DeviceUtils3.isNetworkConnected(activity)) {
                        CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
                        return;
                    }
                    // Setting the record and clearing the session makes shareAndShowAd take its
                    // record branch.
                    AppConfig.selectedRecord = currentModel;
                    AppConfig.currentSession = null;
                    // Runs the per-user share limit before sharing; the analytics event is logged
                    // even when the limit dialog shows.
                    checkShareLimit();
                    MobclickAgent.onEvent(activity, "share_video");
                    break;
                //上传
                case R.id.item_upload:
                    if (ExportPrivilege.canExport(activity, currentModel)) {
                        // Request code 234 matches the branch in onActivityResult that marks the
                        // row as collected.
                        PublishActivity.startForResult(activity, currentModel, 234);
                    }
                    break;
                //更多
                case R.id.item_more:
                    // The menu dialog is built once on the first More tap and reused; a second tap
                    // while it is open closes it.
                    if (menuDialog == null) {
                        menuDialog = new MenusPopupDialog(activity, menuBeans, menuPosition -> onMenuClick(menuPosition));
                    }
                    if (menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    } else {
                        menuDialog.show(view);
                    }

                    break;
                case R.id.item_img:
                    if (items.get(position) instanceof AdModel) {
                        openAd((AdModel) items.get(position));
                        return;
                    }
                    handleItemClick(adapter, view, position);
                    break;
                //壁纸
                case R.id.item_wallpaper:
                    MobclickAgent.onEvent(activity, "item_wallpaper");
                    VideoWallpaperActivity.launch(activity, currentModel.getFilePath());
                    break;
                //导出
                case R.id.item_export:
                    ExportPrivilege.exportRecord(activity, currentModel);
                    break;
                //重命名
                case R.id.item_rename:
                    showRenameDialog(position);
                    break;

            }
        }

        // Maps the tapped menu position to its bean; handleMenuAction then dispatches on the
        // bean's icon, not on the position.
        final void onMenuClick(int position) {
            MenusPopupDialog.MenuBean menuBean = menuBeans.get(position);
            handleMenuAction(menuBean);
        }

        @Override
        public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

        }
    };

    /**
     * Main-looper handler used to defer list changes and reloads onto the UI thread.
     */
    Handler mainHandler3 = new Handler(Looper.getMainLooper());
    /**
     * Integer event codes from EventBus: 190, 191, 192, 118 and 197 all reload the list, 200 stops
     * share polling and 204 starts a rewarded ad. Code 197 is also posted by onDeleteFinished, so
     * this fragment reloads after its own deletes.
     */
    void handleEvent(Integer integer) {
        switch (integer) {
            case 190:
            case 191:
            case 192:
                reloadItems();
                break;
            case 118:
            case 197:
                reloadItems();
                break;
            case 200:
                // stop polling for the share task
                if (delayHandler != null) {
                    // Clearing progress as well keeps a stale background flag from triggering the
                    // share task in onResume.
                    delayHandler.removeCallbacks(pollTask);
                    AppConfig.progress = 0;
                }
                break;
            case 204:
                showDataLoading();
                // The loading dialog stays up until one of the RewardedAdListener callbacks below
                // dismisses it.
                new RewardedAdManager(activity, this);
                break;

        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        activity = getActivity();
        permissionRequester = new RxPermissions(activity);
        // The adapter holds a reference to items; reloadItems must run after this so the adapter
        // sees the filled list.
        recordAdapter = new RecordFileAdapter2(activity, R.layout.item_video_rec, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvRecView.setLayoutManager(layoutManager);
        rvRecView.setAdapter(recordAdapter);
        rvRecView.addOnItemTouchListener(itemClickListener);
        recordAdapter.setEmptyView(R.layout.empty_video, rvRecView);
        reloadItems();
        // Kept so onDestroy can unsubscribe; each Integer posted to the bus is handed on through
        // VideoIntegerConsumer.
        subscription = EventBus.getInstance().toObservable(Integer.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(VideoIntegerConsumer.create(this));
        // Bottom ad area is hidden when AppPrefs.isAd is true, and otherwise shown only if a
        // VideoBottom ad is open; onResume repeats this check.
        if (AppPrefs.isAd(activity)) {
            videoAdvertising.setVisibility(View.GONE);
        } else {
            if (AdManager.hasOpenAd(AdPosition.VideoBottom)) {
                videoAdvertising.setVisibility(View.VISIBLE);
            } else {
                videoAdvertising.setVisibility(View.GONE);
            }
        }
        // Menu display order is rename, share, delete; handleMenuAction matches on the drawable
        // ids, so reordering here changes only the display.
        menuBeans = new ArrayList<>();
        menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.ic_rename, activity.getString(R.string.Rename)));
        menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.ic_share, activity.getString(R.string.share)));
        menuBeans.add(new MenusPopupDialog.MenuBean(R.drawable.ic_delete1, activity.getString(R.string.delete)));
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // pollTask reposts itself every 500 ms with no end of its own, so it must be removed here
        // or it outlives the fragment.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(pollTask);
        }
        super.onDestroy();
    }

    private void openAd(AdModel ad) {
        AnalyticsEvents.logAdClicked(getActivity(), AdPosition.VideoItem);

        // A value of 1 hands the link to an external app through ACTION_VIEW; any other value
        // opens it in the in-app WebActivity.
        if (ad.getIsOpenBrowser() == 1) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ad.getDownloadUrl()));
            startActivity(intent);
        } else {
            WebActivity.start(getContext(), ad.getDownloadUrl());
        }
    }

    /**
     * VIP users share with no limit. Others may share while the stored count is below 3, and the
     * count goes up before each share; e.g. a count of 2 becomes 3 and shares, then the next try
     * shows the upgrade dialog.
     */
    private void checkShareLimit() {
        if (BillingCache.isVip2(activity)) {
            shareAndShowAd();
        } else {
            if (AppPrefs.getShareCount(activity) >= 3) {
                ShareHintDialog.showDialog(activity, new ShareHintDialog.ShareCallBack() {
                    @Override
                    public void ensure() {
                        VIPV2Activity.launch(activity);
                        ShareHintDialog.dismissDialog();
                    }

                    @Override
                    public void cancel() {
                        ShareHintDialog.dismissDialog();
                    }
                });
            } else {
                AppPrefs.incrementShareCount(activity);
                shareAndShowAd();
            }
        }
    }

    /**
     * Shares whichever of AppConfig.selectedRecord or AppConfig.currentSession is set alone; if
     * both or neither are set, nothing is shared. The two branches pass different boolean flags to
     * shareFile.
     */
    public void shareAndShowAd() {
        if (AppConfig.selectedRecord != null && AppConfig.currentSession == null) {
            CommonUtils.shareFile(activity, new File(AppConfig.selectedRecord.getFilePath()), true);
        }

        if (AppConfig.currentSession != null && AppConfig.selectedRecord == null) {
            CommonUtils.shareFile(activity, new File(AppConfig.currentSession.getFilePath()), false);
        }

        // Today's date is stored as SDate here; onResume compares it against FDate before running
        // the share task.
        if (AdManager.hasOpenAd(AdPosition.GdPointsAd)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            AppPrefs.setSDate(getActivity(), sdf.format(new Date(System.currentTimeMillis())));
            if (BillingCache.isAdEnabled(activity)) {
                return;
            } else {
                // Polling starts only while the stored share-video count is under 3 and ads are
                // not enabled.
                if (AppPrefs.getShareVideo(getActivity()) < 3) {
                    adTaskPending = true;
                    // Any earlier poll is cancelled first so repeated shares never leave two loops
                    // running.
                    if (delayHandler != null) {
                        delayHandler.removeCallbacks(pollTask);
                    }
                    // new Handler() binds to the calling thread's looper, so this must be called
                    // on a looper thread such as the UI thread.
                    delayHandler = new Handler();
                    // poll whether the app went to the background after sharing
                    pollTask = new Runnable() {
                        @Override
                        public void run() {
                            ForegroundDetector detect = ForegroundDetector.getInstance();
                            if (detect.isBackground()) {
                                // Once set to 1 the flag stays set; only event 200 resets it to 0.
                                AppConfig.progress = 1;
                            }
                            delayHandler.postDelayed(this, 500);
                            Log.i("sss>>>", "postDelayed" + AppConfig.progress);
                        }
                    };
                    // First check runs after 1000 ms, then every 500 ms until removed by event
                    // 200, onDestroy or onResume.
                    delayHandler.postDelayed(pollTask, 1000);
                }
            }
        }
    }

    /**
     * Set when polling starts and read by onResume; nothing in this class clears it.
     */
    private boolean adTaskPending;
    private Handler delayHandler;
    private Runnable pollTask;

    /**
     * Clears every record's check before showing checkboxes, so the only row checked on entry is
     * the one stored in AppConfig.NO_VALUE. exitSelectionMode resets that to -1, so entering
     * through the Select button after an exit checks nothing.
     */
    public void enterSelectionMode() {
        selectionMode = true;
        tvRight.setText(getString(R.string.cancel));
        rlImportVideo.setVisibility(View.GONE);
        llDelete.setVisibility(View.VISIBLE);
        allSelected = false;
        btSelectAll.setText(getString(allSelected ? R.string.not_select_all : R.string.select_all));
        if (items != null && items.size() > 0) {
            for (MultiItemEntity temp : items) {
                if (temp instanceof RecordFileModel) {
                    RecordFileModel model = (RecordFileModel) temp;
                    model.setShowCheck(true);
                    model.setChecked(false);
                }
            }
        }
        if (AppConfig.NO_VALUE != -1) {
            // Casts without an AdModel check; this relies on the long-press handler refusing ad
            // rows.
            RecordFileModel model = (RecordFileModel) items.get(AppConfig.NO_VALUE);
            model.setChecked(true);
        }

        recordAdapter.notifyDataSetChanged();
    }

    /**
     * In selection mode the row's CheckBox view is toggled and its state copied to the model;
     * otherwise the row's video plays if its file still exists.
     */
    final void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectionMode) {
            RecordFileModel model = (RecordFileModel) items.get(position);
            CheckBox ck = view.findViewById(R.id.item_check);
            ck.setChecked(!ck.isChecked());
            model.setChecked(ck.isChecked());

            //check all item
            boolean noCheck = true;
            boolean allCheck = true;
            for (MultiItemEntity temp : items) {
                if (!(temp instanceof RecordFileModel)) {
                    continue;
                }
                if (!(noCheck || allCheck)) {
                    break;
                }
                if (((RecordFileModel) temp).isChecked()) {
                    noCheck = false;
                } else {
                    allCheck = false;
                }
            }
            // A mixed state leaves allSelected and the button label as they were.
            if (allCheck) {
                allSelected = true;
                btSelectAll.setText(getString(R.string.not_select_all));
            } else {
                if (noCheck) {
                    allSelected = false;
                    btSelectAll.setText(getString(R.string.select_all));
                }
            }
        } else {
            RecordFileModel model = (RecordFileModel) items.get(position);
            String filePath = model.getFilePath();
            File file = new File(filePath);
            if (!file.exists()) {
                Toast.makeText(activity, getResources().getString(R.string.tip_file_not_exist), 0).show();
                return;
            }
            VideoPlayActivity.start(getActivity(), model);
            MobclickAgent.onEvent(activity, "open_video");
        }
    }

    /**
     * Any leftover "rename" dialog is removed in the same transaction, so only one is showing.
     */
    private void showRenameDialog(int position) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("rename");
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        RenameDlg dlg = RenameDlg.newInstance(((RecordFileModel) items.get(position)).getTitle());
        dlg.setListener(new RenameDlg.RenameListener() {
            @Override
            public void onRename(String title) {
                // The row is read again by position when the user confirms, not when the dialog
                // opened.
                RecordFileModel model = (RecordFileModel) items.get(position);
                if (TextUtils.equals(title, model.getTitle())) {
                    //title no change
                    Toast.makeText(activity, getResources().getString(R.string.tip_rename_same), 0).show();
                    return;
                }
                // The model and row change only after the database rename succeeds; on failure
                // nothing on screen changes and no toast is shown.
                boolean success = RecordRealmUtil.renameRecord(activity, model, title);
                if (success) {
                    Toast.makeText(activity, getResources().getString(R.string.tip_save_success), 0).show();
                    model.setTitle(title);
                    recordAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onCancel() {
            }

        });
        dlg.show(ft, "rename");
    }

    /**
     * Checks every checked record and stops at the first that is not a recording, has "G" in its
     * size text, differs in width or height from the first checked one, or whose file is missing.
     * Ids are joined with a trailing slash; e.g. three valid 1080x1920 records give "a/b/c/" and
     * count 3.
     */
    private void mergeSelected() {
        String ids = "";
        int count = 0;
        int w = 0, h = 0;
        for (MultiItemEntity temp : items) {
            if (temp instanceof RecordFileModel) {
                RecordFileModel model = (RecordFileModel) temp;
                if (model.isChecked()) {
                    if (!model.isRecord()) {
                        CommonUtils.showToastOnUiThread(activity.getString(R.string.OnlyBeSupported));
                        return;
                    }
                    if (model.getFileSize().contains("G")) {
                        CommonUtils.showToastOnUiThread(activity.getString(R.string.ChooseLess));
                        return;
                    }
                    if (w == 0 && h == 0) {
                        w = model.getWidth();
                        h = model.getHeight();
                    } else {
                        if (w != model.getWidth() || h != model.getHeight()) {
                            CommonUtils.showToastOnUiThread(activity.getString(R.string.SelectedVideoNotBeMerged));
                            return;
                        }
                    }
                    File file = new File(model.getFilePath());
                    if (file.exists()) {
                        count++;
                        ids += model.getId() + "/";
                    } else {
                        CommonUtils.showToastOnUiThread(activity.getString(R.string.file_not_exit) + file.getName());
                        return;
                    }
                }
            }
        }
        // 2 to 5 records can be merged
        if (count > 0) {
            // Only 2 to 5 records may be merged; a single record or six or more get the oversize
            // toast.
            if (count > 1 && count < 6) {
                showMergeDialog(ids);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.tip_oversize), 0).show();
            }
        } else {
            Toast.makeText(activity, getResources().getString(R.string.tip_not_select_file), 0).show();
        }
    }

    /**
     * Same single-instance pattern as the rename dialog, using the "merge" tag.
     */
    private void showMergeDialog(String ids) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("merge");
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        MergeVideoDlg dlg = MergeVideoDlg.newInstance(ids);
        dlg.setListener(new MergeVideoDlg.MergeVideoListener() {
            @Override
            public void onMerge(String name, List<RecordFileModel> datas) {
                MobclickAgent.onEvent(activity, "merge_video");
                ((BaseActivity) activity).showLoadingDialog(activity.getString(R.string.merger_in_progress));
                VideoMerger.mergeRecords(datas, name, new VideoMerger.MergeCallback() {
                    @Override
                    public void onStart(String filePath) {

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        ((BaseActivity) activity).dismissLoadingDialog();
                        // The flag comes from the first record in the merge, so a mixed selection
                        // takes that record's setting.
                        AppConfig.flagAv = datas.get(0).isShuping();
                        // The merged file only gets a database entry here; the list on screen
                        // changes only when a reload runs.
                        RecordRealmUtil.createRecordEntryDefault(filePath, true);
                        Toast.makeText(activity, activity.getString(R.string.merge_successful), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int errorCode) {
                        ((BaseActivity) activity).dismissLoadingDialog();
                        String string = "";
                        // Error code 0 means a source video is missing, -1 a merge failure; any
                        // other code shows the generic error.
                        switch (errorCode) {
                            case 0:
                                string = activity.getString(R.string.merge_video_not_exist);
                                break;
                            case -1:
                                string = activity.getString(R.string.merge_fail);
                                break;
                            default:
                                string = activity.getString(R.string.unknown_error1001);
                                break;
                        }
                        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                    }
                });

            }

        });
        dlg.show(ft, "merge");
    }

    private void showPublishDialog(RecordFileModel model) {
        ConfirmHintDialog dlg = new ConfirmHintDialog(activity, new ConfirmHintDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Uses request code 234 like the upload button, so an OK result marks the row
                // collected.
                PublishActivity.startForResult(activity, model, 234);
            }

        });
        dlg.show();
    }

    /**
     * max is the number of checked records counted in onViewClicked; confirming deletes all
     * checked rows as a batch, with single false.
     */
    private void showDeleteDialog(int max) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("delete");
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        DeleteDialog dlg = DeleteDialog.newInstance(max, true);
        dlg.setListener(new DeleteDialog.DeleteListener() {

            @Override
            public void onResult(boolean delete) {
                deleteFiles(delete, false);
            }
        });
        dlg.show(ft, "delete");
    }

    /**
     * Shows the loading dialog and hands the work to postOnWorker as a VideoFlagRunnable carrying
     * both flags.
     */
    private void deleteFiles(boolean delete, boolean single) {
        showLoadingDialog(getString(R.string.deleting));
        postOnWorker(VideoFlagRunnable.create(this, single, delete));
    }

    /**
     * single deletes only the row at selectedPosition, set by the last child click; otherwise
     * every checked record is deleted. The delete flag is passed to RecordRealmUtil.deleteRecord
     * unchanged.
     */
    void doDelete(boolean single, boolean delete) {
        List<MultiItemEntity> removed = new ArrayList<>();
        if (single) {
            RecordRealmUtil.deleteRecord(activity.getContentResolver(), (RecordFileModel) items.get(selectedPosition), delete);
            removed.add(items.get(selectedPosition));
        } else {
            // Walks backwards; matched entries are removed later on the main thread by object,
            // not by index.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i) instanceof RecordFileModel) {
                    RecordFileModel model = (RecordFileModel) items.get(i);
                    if (model.isChecked()) {
                        RecordRealmUtil.deleteRecord(activity.getContentResolver(), model, delete);
                        removed.add(model);
                    }
                }
            }
        }
        // The shared list is changed only on the main thread, by object, so the backward scan's
        // indexes are never shifted while it runs.
        mainHandler3.post(() -> {
            for (MultiItemEntity m : removed) {
                items.remove(m);
            }
        });
        postOnMain(VideoVisibilityRunnable.create(this, single));

    }

    /**
     * A batch delete leaves selection mode, which also refreshes the adapter; a single delete only
     * refreshes it. Posting 197 then makes handleEvent reload from the database.
     */
    void onDeleteFinished(boolean single) {
        dismissLoadingDialog();

        Toast.makeText(activity, activity.getString(R.string.tip_file_deleted_success), 0).show();
        if (single) {
            recordAdapter.notifyDataSetChanged();
        } else {
            exitSelectionMode();
        }
        EventBus.getInstance().post(Integer.valueOf(197));
    }

    /**
     * Hides the checkboxes but leaves each model's checked flag set; enterSelectionMode clears
     * those flags on the next entry.
     */
    public void exitSelectionMode() {
        selectionMode = false;
        tvRight.setText(getString(R.string.select));
        rlImportVideo.setVisibility(View.VISIBLE);
        llDelete.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            for (MultiItemEntity temp : items) {
                if (temp instanceof RecordFileModel) {
                    RecordFileModel model = (RecordFileModel) temp;
                    model.setShowCheck(false);
                }
            }
        }
        allSelected = false;
        recordAdapter.notifyDataSetChanged();
        // -1 means no long-pressed row, so a later enterSelectionMode checks nothing by default.
        AppConfig.NO_VALUE = -1;
    }

    /**
     * Refills the shared list from the database at once; the adapter update runs later on the main
     * handler, 200 ms later if the RecyclerView is computing a layout, so it falls outside that
     * layout pass.
     */
    private void reloadItems() {
        items.clear();
        List<RecordFileModel> data = RecordRealmUtil.queryAll();
        items.addAll(data);
        mainHandler3.postDelayed(VideoReloadRunnable.create(this), rvRecView.isComputingLayout() ? 200 : 0);

    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.bt_selectAll, R.id.bt_merge, R.id.bt_delete, R.id.rl_import_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // The left button asks for storage permission first; the import row below opens
                // the import screen with no request.
                permissionRequester
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> onStoragePermission(granted));
                break;
            case R.id.tv_right:
                if (selectionMode) {
                    exitSelectionMode();
                } else {
                    // Selection mode is refused for an empty list, with a toast instead.
                    if (items == null || items.isEmpty()) {
                        CommonUtils.showToast(activity, activity.getString(R.string.no_local_video_import));
                    } else {
                        enterSelectionMode();
                    }
                }
                break;
            case R.id.bt_selectAll:
                // Sets every record to the new toggle value at once, whatever mix of checks there
                // was.
                allSelected = !allSelected;
                for (MultiItemEntity temp : items) {
                    if (temp instanceof RecordFileModel) {
                        RecordFileModel model = (RecordFileModel) temp;
                        model.setChecked(allSelected);
                    }
                }
                btSelectAll.setText(allSelected ? activity.getString(R.string.not_select_all) : activity.getString(R.string.select_all));

                recordAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_merge:
                mergeSelected();
                break;
            case R.id.bt_delete:
                // Only checked record rows are counted; zero shows a toast instead of the dialog.
                int deleteNum = 0;
                for (MultiItemEntity temp : items) {
                    if (temp instanceof RecordFileModel) {
                        RecordFileModel model = (RecordFileModel) temp;
                        if (model.isChecked()) {
                            deleteNum++;
                        }
                    }
                }
                if (deleteNum > 0) {
                    showDeleteDialog(deleteNum);
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.tip_not_select_file), 0).show();
                }
                break;
            case R.id.rl_import_video:
                ImportVideoActivity.start(activity,this);
                break;
        }
    }

    final void cancelSelection() {
        exitSelectionMode();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Leaving the tab drops selection mode so the fragment is not left with checkboxes while
        // hidden.
        if (!isVisibleToUser && selectionMode) {
            exitSelectionMode();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns true when the back press only closed selection mode, so the caller should not handle
     * it further.
     */
    public boolean handleBackPress() {
        if (selectionMode) {
            exitSelectionMode();
            return true;
        }
        return false;
    }

    private void onStoragePermission(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            ImportVideoActivity.start(activity,this);
        } else {
            CommonUtils.showToastOnUiThread(getString(R.string.storage_disabled));
        }

    }

    //导入资源成功回调
    @Override
    @SuppressLint("DefaultLocale")
    public void onRecordsLoaded(List<RecordFileModel> datas) {
        // Null or empty results give a "nothing imported" toast and write nothing.
        if (datas == null || datas.isEmpty()) {
            CommonUtils.showToastOnUiThread(activity.getString(R.string.no_video_import));
            return;
        }
        for (RecordFileModel model : datas) {
            // Imported models are stored unchecked so they do not come in pre-selected in a later
            // selection.
            model.setChecked(false);
            RecordRealmUtil.insertOrUpdate(model);
        }
        reloadItems();
        // The string resource is formatted with the count of imported models, e.g. 4 for four
        // videos.
        CommonUtils.showToastOnUiThread(String.format(activity.getString(R.string.successfully_imported_videos), datas.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            // Uses selectedPosition from the last child click, so the row must not have moved
            // since the upload began.
            RecordFileModel model = ((RecordFileModel) recordAdapter.getData().get(selectedPosition));
            model.setCollect(true);
            recordAdapter.notifyItemChanged(selectedPosition);
            SharePopup.show(activity, rvRecView);
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            reloadItems();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built in initViews; handleMenuAction resolves each entry by its icon id.
     */
    ArrayList<MenusPopupDialog.MenuBean> menuBeans;
    /**
     * Created on the first More tap and reused after that.
     */
    MenusPopupDialog menuDialog;

    /**
     * Dispatches on the drawable id. Rename and delete act on selectedPosition and share acts on
     * currentModel, both set by the More tap.
     */
    private void handleMenuAction(MenusPopupDialog.MenuBean menuBean) {
        int icon = menuBean.getIcon();
        switch (icon) {
            case R.drawable.ic_rename:
                showRenameDialog(selectedPosition);
                break;
            case R.drawable.ic_delete1:
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // A single delete with max 1; unlike showDeleteDialog, no older "delete" dialog is
                // removed and nothing goes on the back stack.
                DeleteDialog dlg = DeleteDialog.newInstance(1, true);
                dlg.setListener(new DeleteDialog.DeleteListener() {
                    @Override
                    public void onResult(boolean delete) {
                        deleteFiles(delete,true);
                    }
                });
                dlg.show(ft, "delete");
                break;
            //分享
            case R.drawable.ic_share:
                if (!DeviceUtils3.isNetworkConnected(activity)) {
                    CommonUtils.showToastOnUiThread(getString(R.string.tip_not_net));
                    return;
                }
                AppConfig.selectedRecord = currentModel;
                AppConfig.currentSession = null;
                // Goes straight to shareAndShowAd without checkShareLimit, so this path neither
                // checks nor increments the share count.
                shareAndShowAd();
                MobclickAgent.onEvent(activity, "share_video");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same ad-visibility rule as initViews, checked again in case the ad or purchase state
        // changed.
        if (AppPrefs.isAd(activity)) {
            videoAdvertising.setVisibility(View.GONE);
        } else {
            if (AdManager.hasOpenAd(AdPosition.VideoBottom)) {
                videoAdvertising.setVisibility(View.VISIBLE);
            } else {
                videoAdvertising.setVisibility(View.GONE);
            }
        }
        if (delayHandler != null) {
            // The share task runs only if polling started, FDate equals the SDate stored at share
            // time, ads are not enabled, a share is pending, and the poll saw the app go to the
            // background; polling then stops.
            if (AppPrefs.getFDate(activity).equals(AppPrefs.getSDate(activity))) {
                if (!BillingCache.isAdEnabled(activity) && adTaskPending && AppConfig.progress == 1) {
                    submitShareTask();
                    Log.i("sss>>>", "submitShareTask");
                    delayHandler.removeCallbacks(pollTask);
                }
            }
        }
    }

    private void submitShareTask() {

    }
    /**
     * The four callbacks below answer the rewarded ad started by event 204, and each closes its
     * loading dialog.
     */
    @Override
    public void onAdOpened() {
        dismissLoadingDialog();
        MobclickAgent.onEvent(activity, "google_out_video_show");
    }

    @Override
    public void onUserEarnedReward() {
        dismissLoadingDialog();
        MobclickAgent.onEvent(activity, "google_out_video_complete");
        // Only a completed reward sets the stored out-video flag; opening or failing leaves it
        // unchanged.
        AppPrefs.setOutVideo(this.activity, true);
    }

    @Override
    public void onAdFailedToShow() {
        dismissLoadingDialog();
        CommonUtils.showToastOnUiThread(getString(R.string.google_advertising_failed));
    }

    @Override
    public void onAdLoadFailed() {
        dismissLoadingDialog();
        CommonUtils.showToastOnUiThread(getString(R.string.google_advertisement_load_failed));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }
}
