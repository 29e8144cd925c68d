/*
 * Shows the stored recordings in a list and lets the user act on one of them (play, share, export,
 * edit, rename, publish, set as wallpaper), or switch to an edit mode to select several for
 * deletion or merging. Rows are read with RecordRealmUtil.queryAll into videoItems, which is
 * handed to the adapter; that list may also hold AdModel rows, so every handler checks the row
 * type before casting. Taps reach the shared itemListener, which records the acted-on row in
 * position and selectedModel for later menu actions, dialogs and activity results. Deletion is
 * handed off with postOnWorker and finishes on the main looper, then posts event 197 on the
 * EventBus, and this activity's own subscription answers 197 by reloading the list.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jy.recorder.R;
import com.jy.recorder.adapter.RecordFileAdapter2;
import com.jy.recorder.base.BaseActivity;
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
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.manager.RecordFileLoader;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.VideoMerger;
import com.jy.recorder.video.publish.PublishActivity;
import com.jy.recorder.view.ShareHintDialog;
import com.jy.recorder.wallpaper.VideoWallpaperActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity implements RecordFileLoader.RecordLoadCallback {
    @BindView(R.id.rv_recView)
    RecyclerView rvRecView;
    @BindView(R.id.rl_import_video)
    RelativeLayout rlImportVideo;
    @BindView(R.id.bt_selectAll)
    TextView btSelectAll;
    @BindView(R.id.bt_delete)
    TextView btDelete;
    @BindView(R.id.bt_merge)
    TextView btMerge;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Backs the adapter and holds RecordFileModel rows plus AdModel rows, so every index lookup
     * must check the type before casting to RecordFileModel.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> videoItems = new ArrayList<>();
    /**
     * True while checkboxes are shown; row taps then toggle selection instead of playing, and
     * child-view clicks are ignored.
     */
    boolean editMode = false;
    VideoActivity context;
    private RecordFileAdapter2 adapter;
    private rx.Subscription subscription;
    /**
     * Index of the row last acted on through a child view; the popup menu, single delete, rename
     * and the 234 activity result all read it later.
     */
    int position;
    /**
     * Created lazily on the first "more" click and reused afterwards, so the same popup can be
     * toggled open and closed.
     */
    MenusPopupDialog menuPopup;
    ArrayList<MenusPopupDialog.MenuBean> menuItems;
    /**
     * Only decides the label of the select-all button and what the next select-all press does; it
     * is not recomputed when a mix of rows is checked.
     */
    private boolean allSelected = false;
    RecordFileModel selectedModel;

    // 统一的菜单处理
    private void handleMenuAction(MenusPopupDialog.MenuBean item) {
        // Menu entries are told apart by their icon resource rather than their position, so
        // initViews must build each MenuBean with one of these three drawables.
        int menuIcon = item.getIcon();
        switch (menuIcon) {
            case R.drawable.ic_rename:
                showRenameDialog(position);
                break;
            case R.drawable.ic_delete1:
                FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                // A count of 1 matches the single-file delete, which removes the row at position
                // and not the checked rows.
                DeleteDialog deleteDialog = DeleteDialog.newInstance(1, true);
                deleteDialog.setListener(new DeleteDialog.DeleteListener() {
                    @Override
                    public void onResult(boolean deleteFile) {
                        deleteFiles(deleteFile, true); // 删除单个文件
                    }
                });
                deleteDialog.show(ft, "delete");
                break;
            case R.drawable.ic_share:
                // Goes straight to openRecordFile, so this path does not apply the share-count
                // limit that shareVideo applies to the item_share button.
                AppConfig.selectedRecord = selectedModel;
                AppConfig.currentSession = null;
                openRecordFile();
                MobclickAgent.onEvent(context, "share_video");
                break;
        }
    }

    public static void start(FragmentActivity context) {
        Intent intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Toolbar provideToolbar() {
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.title_top_video));
        // The back arrow sits on the left and the "select" text on the right; exitEditMode and
        // enterEditMode swap that right text between "select" and "cancel".
        setLeftImage(R.drawable.selector_back_jiantou, 0,
                VideoClickListener.create(this));
        setRightTextRes(R.string.select, 0, android.R.color.black,
                VideoSecondClickListener.create(this));
        // Returns null while configuring the toolbar through the base-class setters above.
        return null;
    }


    void onBackClicked(View view) {
        finish();
    }

    void onSelectClicked(View view) {
        if (!editMode) {
            // Entering edit mode on an empty list would show nothing to select, so the user is
            // told to import first; a list holding only ads still passes this check.
            if (videoItems == null || videoItems.isEmpty()) {
                CommonUtils.showToast(VideoActivity.this, getString(R.string.no_local_video_import));
                return;
            }
            enterEditMode();
        } else {
            exitEditMode();
        }
    }


    private void openAd(AdModel model) {
        AnalyticsEvents.logAdClicked(this, AdPosition.ScreenItem);
        // An isOpenBrowser value of 1 opens the download URL in an external app with a VIEW
        // intent; any other value keeps it in WebActivity.
        if (model.getIsOpenBrowser() == 1) {
            Intent action = new Intent();
            action.setAction("android.intent.action.VIEW");
            action.setData(Uri.parse(model.getDownloadUrl()));
            startActivity(action); //启动浏览器
        } else {
            WebActivity.start(this, model.getDownloadUrl());
        }
    }

    private void shareVideo() {
        boolean vip2 = BillingCache.isVip2(this);
        // VIP users skip the share counter entirely and never see the upgrade hint.
        if (vip2) {
            openRecordFile();
            return;
        }
        long shareCount = AppPrefs.getShareCount(this);
        // A non-VIP user may share while the stored count is below 3; incrementShareCount runs
        // before opening, and once the count reaches 3 the hint dialog offers the upgrade page
        // instead.
        if (shareCount >= 3) {
            ShareHintDialog.showDialog(this, new ShareHintDialog.ShareCallBack() {
                @Override
                public void ensure() {
                    VIPV2Activity.launch(context);
                    ShareHintDialog.dismissDialog();
                }

                @Override
                public void cancel() {
                    ShareHintDialog.dismissDialog();
                }
            });
        } else {
            AppPrefs.incrementShareCount(this);
            openRecordFile();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            // 编辑模式下按整个item处理选择
            RecordFileModel model = (RecordFileModel) videoItems.get(position);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check);
            checkBox.setChecked(!checkBox.isChecked());
            // The model's flag is copied from the checkbox, so the view and the data stay in step
            // without a full adapter refresh.
            model.setChecked(checkBox.isChecked());

            boolean isAll = true;
            boolean isANone = true;
            for (com.chad.library.adapter.base.entity.MultiItemEntity item : videoItems) {
                if (item instanceof RecordFileModel) {
                    // Once one checked and one unchecked record have been seen the answer is
                    // "mixed", so scanning further cannot change either flag.
                    if (!isAll && !isANone) {
                        break; // 已确定是部分选中，提前退出
                    }
                    if (((RecordFileModel) item).isChecked()) {
                        isANone = false;
                    } else {
                        isAll = false;
                    }
                }
            }
            // Only the all and none cases change the label; for example with three records and two
            // checked both flags end false and allSelected keeps its earlier value.
            if (isAll) {
                // 所有都被选中
                allSelected = true;
                btSelectAll.setText(getString(R.string.not_select_all));
            } else if (isANone) {
                // 所有都没有被选中
                allSelected = false;
                btSelectAll.setText(getString(R.string.select_all));
            }
            return;
        }
        // 非编辑模式下的正常处理
        RecordFileModel model1 = (RecordFileModel) videoItems.get(position);
        String filePath = model1.getFilePath();
        File file = new File(filePath);
        // A record can outlive its file, so the file's existence is checked before the player is
        // started.
        if (!file.exists()) {
            Toast.makeText(VideoActivity.this, getResources().getString(R.string.tip_file_not_exist), Toast.LENGTH_SHORT).show();
        } else {
            VideoPlayActivity.start(VideoActivity.this, model1);
            MobclickAgent.onEvent(VideoActivity.this, "open_video");
        }
    }

    @Override
    public void initViews() {
        context = this;
        // 设置适配器
        adapter = new RecordFileAdapter2(VideoActivity.this, R.layout.item_video_rec, videoItems);
        rvRecView.setLayoutManager(new LinearLayoutManager(VideoActivity.this));
        rvRecView.setAdapter(adapter);
        // A single touch listener handles row clicks, long presses and child-view clicks for the
        // whole list.
        rvRecView.addOnItemTouchListener(itemListener);
        // 设置空布局
        adapter.setEmptyView(R.layout.empty_video, rvRecView);
        //query
        loadVideos();
        // Listens for Integer events on the global bus; onDestroy must unsubscribe so later events
        // do not reach a finished activity.
        subscription = EventBus.getInstance().toObservable(Integer.class).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(VideoIntegerCallback.create(this));

        // The order here is the index that onMenuSelected receives from the popup: 0 rename, 1
        // share, 2 delete.
        menuItems = new ArrayList<>();
        menuItems.add(new MenusPopupDialog.MenuBean(R.drawable.ic_rename, getString(R.string.Rename)));
        menuItems.add(new MenusPopupDialog.MenuBean(R.drawable.ic_share, getString(R.string.share)));
        menuItems.add(new MenusPopupDialog.MenuBean(R.drawable.ic_delete1, getString(R.string.delete)));
    }

    // 197 为刷新视频列表的事件
    void onRefreshEvent(Integer integer) {
        // Other integers on the same bus are ignored by this activity.
        if (integer == 197) {
            loadVideos();
        }
    }

    @Override
    protected void onDestroy() {
        // subscription is null if initViews has not run yet.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadVideos() {
        // Clears before refilling, so a reload never duplicates rows; any AdModel rows are also
        // dropped because only records are added back.
        videoItems.clear();
        List<RecordFileModel> recordFileModels = RecordRealmUtil.queryAll();
        videoItems.addAll(recordFileModels);
        Handler handler = new Handler(Looper.getMainLooper());
        // The follow-up work is posted to the main looper, so it runs on the UI thread even when
        // loadVideos is called from a bus callback or an import callback.
        handler.post(VideoStopRunnable.create(this));
    }

    final void resetEditMode() {

        exitEditMode();
    }


    private void showRenameDialog(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag("rename");
        // Removing an earlier "rename" fragment in the same transaction keeps two rename dialogs
        // from stacking if the user triggers it twice.
        if (preFragment != null) {
            transaction.remove(preFragment);
        }
        transaction.addToBackStack(null);
        // The dialog starts with the current title so the user edits it rather than typing it from
        // scratch.
        RenameDlg renameDlg = RenameDlg.newInstance(((RecordFileModel) videoItems.get(position)).getTitle());
        renameDlg.setListener(new RenameDlg.RenameListener() {
            @Override
            public void onRename(String name) {
                RecordFileModel recordFileModel = (RecordFileModel) videoItems.get(position);
                // An unchanged name is refused with a toast and nothing is written to storage.
                if (TextUtils.equals(name, recordFileModel.getTitle())) {
                    Toast.makeText(VideoActivity.this, getResources().getString(R.string.tip_rename_same), Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean renamed = RecordRealmUtil.renameRecord(VideoActivity.this, recordFileModel, name);
                if (renamed) {
                    Toast.makeText(VideoActivity.this, getResources().getString(R.string.tip_save_success), Toast.LENGTH_SHORT)
                            .show();
                    // The in-memory title and the row are updated only when renameRecord reports
                    // success, so a failed write leaves the list showing the stored name.
                    recordFileModel.setTitle(name);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        renameDlg.show(transaction, "rename");
    }

    /**
     * 检查是否符合合并要求，并收集合并的文件ID
     */
    private void checkAndMerge() {
        // Ids are joined with a trailing slash; selecting records with ids 4 and 9 gives "4/9/".
        String mergeFileIds = "";
        int count = 0;
        // A width and height of 0 mean no reference size yet; the first checked record sets it and
        // every later one must match it exactly.
        int width = 0;
        int height = 0;
        for (com.chad.library.adapter.base.entity.MultiItemEntity item : videoItems) {
            if (!(item instanceof RecordFileModel)) {
                continue; // 跳过非RecordFileModel类型
            }
            RecordFileModel model = (RecordFileModel) item;
            if (model.isChecked()) {
                // The first failing check shows its toast and returns, so no dialog opens and the
                // ids collected so far are dropped.
                if (!model.isRecord()) {
                    CommonUtils.showToastOnUiThread(getString(R.string.OnlyBeSupported));
                    return;
                }
                // Rejects any record whose size text contains "G", which keeps very large files
                // out of a merge.
                if (model.getFileSize().contains("G")) {
                    CommonUtils.showToastOnUiThread(getString(R.string.ChooseLess));
                    return;
                }
                if (width == 0 && height == 0) {
                    width = model.getWidth();
                    height = model.getHeight();
                } else if (width != model.getWidth() || height != model.getHeight()) {
                    CommonUtils.showToastOnUiThread(getString(R.string.SelectedVideoNotBeMerged));
                    return;
                }
                // 验证文件是否存在
                File file = new File(model.getFilePath());
                if (!file.exists()) {
                    CommonUtils.showToastOnUiThread(getString(R.string.file_not_exit) + file.getName());
                    return;
                }
                // 收集文件ID，用"/"分隔
                mergeFileIds = mergeFileIds + model.getId() + "/";
                count++;
            }
        }
        if (count > 0) {
            // Between 2 and 5 files can be merged; 1 file or 6 or more give the oversize tip, and
            // 0 gives the "nothing selected" tip.
            if (count > 1 && count < 6) {
                showMergeDialog(mergeFileIds);
            } else {
                Toast.makeText(context, getResources().getString(R.string.tip_oversize), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.tip_not_select_file), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示合并视频对话框
     */
    private void showMergeDialog(String mergeFileIds) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag("merge");
        if (preFragment != null) {
            transaction.remove(preFragment);
        }
        transaction.addToBackStack(null);
        MergeVideoDlg mergeDlg = MergeVideoDlg.newInstance(mergeFileIds);
        mergeDlg.setListener(new MergeVideoDlg.MergeVideoListener() {
            @Override
            public void onMerge(String dstPath, List<RecordFileModel> records) {
                MobclickAgent.onEvent(context, "merge_video");
                // The loading dialog stays up until either onSuccess or onError dismisses it.
                showLoadingDialog(getString(R.string.merger_in_progress));
                VideoMerger.mergeRecords(records, dstPath, new VideoMerger.MergeCallback() {
                    @Override
                    public void onStart(String taskPath) {
                    }

                    @Override
                    public void onSuccess(String resultFilePath) {
                        dismissLoadingDialog();
                        // The new record takes its orientation flag from the first selected
                        // record, and the flag is set before the database entry is created.
                        AppConfig.flagAv = records.get(0).isShuping();
                        RecordRealmUtil.createRecordEntryDefault(resultFilePath, true);
                        // 检查Activity状态
                        if (isDestroyed()) {
                            return;
                        }
                        // 显示成功提示
                        Toast.makeText(context, getString(R.string.merge_successful), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int errorCode) {
                        dismissLoadingDialog();
                        // 根据错误码显示不同的错误信息
                        String errorMsg;
                        // Code -1 means the merge failed, 0 means a source video is missing, and
                        // any other code shows the generic error.
                        switch (errorCode) {
                            case -1:
                                errorMsg = getString(R.string.merge_fail);
                                break;
                            case 0:
                                errorMsg = getString(R.string.merge_video_not_exist);
                                break;
                            default:
                                errorMsg = getString(R.string.unknown_error1001);
                                break;
                        }
                        // 显示错误提示
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mergeDlg.show(transaction, "merge");

    }

    private void showPublishDialog(RecordFileModel record) {
        ConfirmHintDialog confirmHintDialog = new ConfirmHintDialog(this, new ConfirmHintDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Request code 234 is handled in onActivityResult, which marks the record at
                // position as collected.
                PublishActivity.startForResult(context, record, 234);
            }
        });
        confirmHintDialog.show();
    }

    private void showDeleteDialog(int count) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag("delete");
        if (preFragment != null) {
            transaction.remove(preFragment);
        }
        transaction.addToBackStack(null);
        // The count only feeds the dialog text; the delete itself acts on every checked row.
        DeleteDialog deleteDialog = DeleteDialog.newInstance(count, true);
        deleteDialog.setListener(new DeleteDialog.DeleteListener() {
            @Override
            public void onResult(boolean deleteFile) {
                deleteFiles(deleteFile, false); // 删除选中的文件
            }
        });
        deleteDialog.show(transaction, "delete");
    }

    //delete
    private void deleteFiles(boolean deleteFile, boolean single) {
        // The loading dialog shows here and is dismissed in onDeleteFinished once the work has
        // run.
        showLoadingDialog(getString(R.string.deleting));
        // Both flags travel with the runnable; postOnWorker takes the deletion off the calling
        // thread.
        postOnWorker(VideoFlagsRunnable.create(this, deleteFile, single));
    }


    //删除视频文件 实现
    void doDelete(boolean deleteFile, boolean single) {
        final List<Object> removed = new ArrayList<>();
        if (single) {
            // Single mode removes the row at position, set by the last child-view click, and
            // ignores the checkboxes; deleteFile is passed through to deleteRecord.
            RecordRealmUtil.deleteRecord(context.getContentResolver(), (RecordFileModel) videoItems.get(position), deleteFile);
            removed.add(videoItems.get(position));
        } else {
            // Iterates backwards over the rows, collecting each checked record once it is deleted.
            for (int x = videoItems.size() - 1; x >= 0; x--) {
                if (videoItems.get(x) instanceof RecordFileModel) {
                    RecordFileModel category = (RecordFileModel) videoItems.get(x);
                    if (category.isChecked()) {
                        RecordRealmUtil.deleteRecord(context.getContentResolver(), category, deleteFile);
                        removed.add(category);
                    }
                }
            }
        }
        // The rows are dropped from videoItems on the main looper, since that list backs the
        // adapter and should change on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> videoItems.removeAll(removed));
        // The finishing step is handed back to the main thread through postOnMain together with
        // the single flag.
        postOnMain(VideoFlagRunnable.create(this, single));
    }

    void onDeleteFinished(boolean single) {
        dismissLoadingDialog();
        Toast.makeText(context, context.getString(R.string.tip_file_deleted_success), Toast.LENGTH_SHORT).show();
        if (single) {
            // Single delete runs outside edit mode, so a plain refresh is enough; multi delete
            // leaves edit mode, which also refreshes.
            adapter.notifyDataSetChanged();
        } else {
            exitEditMode();
        }
        // Event 197 also reaches this activity's own subscription, so the list is reloaded from
        // storage after every delete.
        EventBus.getInstance().post(197);
    }

    //编辑模式 修改显示
    public void exitEditMode() {
        editMode = false;
        setRightTextContent(getString(R.string.select));
        rlImportVideo.setVisibility(View.VISIBLE);
        llDelete.setVisibility(View.GONE);
        // Clears the checkbox display on records only; AdModel rows are skipped.
        if (videoItems != null && videoItems.size() > 0) {
            for (com.chad.library.adapter.base.entity.MultiItemEntity item : videoItems) {
                if (!(item instanceof RecordFileModel)) {
                    continue;
                }
                ((RecordFileModel) item).setShowCheck(false);
            }
        }
        allSelected = false;
        adapter.notifyDataSetChanged();
        // Setting -1 clears the long-press row, so a later enterEditMode from the toolbar
        // preselects nothing.
        AppConfig.NO_VALUE = -1;
    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        editMode = true;
        setRightTextContent(getString(R.string.cancel));
        rlImportVideo.setVisibility(View.GONE);
        llDelete.setVisibility(View.VISIBLE);
        // Every checkbox starts cleared on entry, so the button always starts as "select all".
        allSelected = false;
        btSelectAll.setText(allSelected ? getString(R.string.not_select_all) : getString(R.string.select_all));
        if (videoItems != null && videoItems.size() > 0) {
            for (com.chad.library.adapter.base.entity.MultiItemEntity item : videoItems) {
                if (!(item instanceof RecordFileModel)) {
                    continue;
                }
                RecordFileModel record = (RecordFileModel) item;
                record.setShowCheck(true);
                record.setChecked(false);
            }
        }
        // A value other than -1 is the row long-pressed in itemListener, which is checked right
        // away so the press also selects it.
        if (AppConfig.NO_VALUE != -1) {
            ((RecordFileModel) videoItems.get(AppConfig.NO_VALUE)).setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置RecyclerView的Item点击监听
     */
    com.chad.library.adapter.base.listener.SimpleClickListener itemListener = new com.chad.library.adapter.base.listener.SimpleClickListener() {
        @Override
        //        条目点击
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ads open their link on a row tap; every other row goes to the activity's handler,
            // which either plays the video or toggles its checkbox.
            if (videoItems.get(position) instanceof AdModel) {
                openAd((AdModel) videoItems.get(position));
            } else {
                VideoActivity.this.onItemChildClick(adapter, view, position);
            }
        }

        @Override
        //        长按出现选择
        public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // Long-press only enters edit mode; it does nothing while already editing or on an ad
            // row.
            if (editMode) {
                return;
            }
            if (videoItems.get(position) instanceof AdModel) {
                return;
            }
            AppConfig.NO_VALUE = position;
            enterEditMode();
        }

        @Override
        public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        //        非编辑状态下的点击
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Child buttons are inactive in edit mode, where a row tap only toggles selection.
            if (editMode) {
                return;
            }
            // position and selectedModel are stored before the file check, so they point at this
            // row even when the file turns out to be missing.
            VideoActivity.this.position = position;
            selectedModel = (RecordFileModel) videoItems.get(position);
            File file = new File(selectedModel.getFilePath());
            if (!file.exists()) {
                Toast.makeText(VideoActivity.this, getResources().getString(R.string.tip_file_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (view.getId()) {
                case R.id.item_share:
                    AppConfig.selectedRecord = selectedModel;
                    AppConfig.currentSession = null;
                    shareVideo();
                    MobclickAgent.onEvent(context, "share_video");
                    break;
                case R.id.item_export:
                    //导出
                    ExportPrivilege.exportRecord(context, selectedModel);
                    break;
                case R.id.item_edit:
                    // 编辑按钮
                    Intent intent = new Intent(context, EditVideoActivity.class);
                    intent.setAction("EditVideoActivity.INTERNAL_ACTION");
                    intent.putExtra("func", 1);
                    intent.putExtra("path", selectedModel.getFilePath());
                    intent.putExtra("model", selectedModel);
                    // Request code 123 makes onActivityResult reload the list when the editor
                    // returns RESULT_OK.
                    startActivityForResult(intent, 123);
                    break;
                case R.id.item_wallpaper:
                    VideoWallpaperActivity.launch(context, selectedModel.getFilePath());
                    break;
                case R.id.item_more:
                    if (menuPopup == null) {
                        // The callback passes the popup's index, which onMenuSelected maps through
                        // menuItems to an icon-keyed action.
                        menuPopup = new MenusPopupDialog(context, menuItems, index -> onMenuSelected(index));
                    }
                    if (menuPopup.isShowing()) {
                        menuPopup.dismiss();
                    } else {
                        // Clicking "more" again while the popup is showing closes it instead of
                        // opening a second one.
                        menuPopup.showAsDropDown(view, -50, 20);
                    }
                    break;
                case R.id.item_rename:
                    showRenameDialog(position);
                    break;
                case R.id.item_upload:
                    // 检查通过后，启动发布页面
                    if (ExportPrivilege.canExport(VideoActivity.this, selectedModel)) {
                        PublishActivity.startForResult(context, selectedModel, 234);
                    }

                    break;
                case R.id.item_img:
                    //跳转到播放界面
                    if (videoItems.get(position) instanceof AdModel) {
                        openAd((AdModel) videoItems.get(position));
                    } else {
                        VideoActivity.this.onItemChildClick(adapter, view, position);
                    }
                    break;
            }
        }

        void onMenuSelected(int menuId) {
            handleMenuAction(menuItems.get(menuId));
        }
    };

    @OnClick({R.id.rl_import_video, R.id.bt_selectAll, R.id.bt_delete, R.id.bt_merge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_import_video:
                ImportVideoActivity.start(context, this);
                break;
            case R.id.bt_selectAll:
                // 全选
                allSelected = !allSelected; // 切换状态
                for (com.chad.library.adapter.base.entity.MultiItemEntity item : videoItems) {
                    if (item instanceof RecordFileModel) {
                        ((RecordFileModel) item).setChecked(allSelected);
                    }
                }
                // 更新按钮文本
                btSelectAll.setText(allSelected ? context.getString(R.string.not_select_all) : context.getString(R.string.select_all));

                adapter.notifyDataSetChanged(); // 通知更新整个RecyclerView
                break;
            case R.id.bt_delete:
                int count = 0;
                for (com.chad.library.adapter.base.entity.MultiItemEntity item : videoItems) {
                    // Only checked records are counted; ad rows are never counted.
                    if (item instanceof RecordFileModel && ((RecordFileModel) item).isChecked()) {
                        count++;
                    }
                }
                if (count > 0) {
                    showDeleteDialog(count);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.tip_not_select_file), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_merge:
                checkAndMerge();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void onRecordsLoaded(List<RecordFileModel> models) {
        if (models == null || models.isEmpty()) {
            CommonUtils.showToastOnUiThread(VideoActivity.this.getString(R.string.no_video_import));
        } else {
            for (RecordFileModel model : models) {
                // Imported records are stored unchecked so they do not show up as selected after
                // the reload.
                model.setChecked(false);
                RecordRealmUtil.insertOrUpdate(model);
            }
            loadVideos();
            // The toast reports how many records the loader returned.
            CommonUtils.showToastOnUiThread(String.format(context.getString(R.string.successfully_imported_videos), models.size()));
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            // In edit mode Back only leaves the mode; a second Back closes the activity.
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            // 处理发布成功
            ((RecordFileModel) (adapter.getData().get(position))).setCollect(true);
            adapter.notifyItemChanged(position);
            SharePopup.show(VideoActivity.this, rvRecView);
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The editor may have changed or added files, so the whole list is reread rather than
            // one row refreshed.
            loadVideos();
        }
    }
}
