/*
 * Shows the saved screenshot records as a list, optionally mixed with ad rows, and lets the user
 * open, share, rename or batch-delete them. initViews builds a ScreenFileAdapter on the shared
 * items list and fills that list through loadItems; row gestures arrive through itemListener. Edit
 * mode is entered by long-press or the toolbar's right text, and left by cancel, back or a
 * finished delete. While it is on, record rows show check boxes and the bottom bar offers
 * select-all and delete. Deletion runs on a worker thread, and the rows are removed from the list
 * afterwards on the main thread.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.jy.recorder.R;
import com.jy.recorder.adapter.ScreenFileAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.bean.MyWork;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.dialog.DeleteDialog;
import com.jy.recorder.dialog.RenameDlg;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.MediaStoreHelper;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.view.ShareHintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {

    @BindView(R.id.rv_recView)
    RecyclerView rvRecView;
    @BindView(R.id.bt_selectAll)
    TextView btSelectAll;
    @BindView(R.id.bt_delete)
    TextView btDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.view_bottom)
    View viewBottom;
    private ScreenFileAdapter adapter;
    /**
     * Alias of this, used as the Context argument inside the anonymous listeners below.
     */
    private AlbumActivity activity;
    /**
     * Also set from the toolbar button; it decides whether a row tap toggles its check box or
     * opens the file.
     */
    private boolean editMode;//是否长按进入编辑模式
    /**
     * Drives the select-all button's label; a mixed selection from row taps leaves it at its
     * previous value.
     */
    private boolean allSelected;//是否全选
    /**
     * Holds RecordModel and AdModel rows in display order; adapter positions index straight into
     * it, so most handlers check the type before casting to RecordModel.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    public static void start(FragmentActivity context) {
        context.startActivity(new Intent(context, AlbumActivity.class));
    }

    @Override
    public Toolbar provideToolbar() {
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.title_top_picture));
        setLeftImage(R.drawable.selector_back_jiantou, 0, AlbumClickListener.create(this));
        setRightTextRes(R.string.select, 0, android.R.color.black, view -> {
            if (!editMode) {
                if (items == null || items.isEmpty()) {
                    CommonUtils.showToast(this, getString(R.string.do_not_have_local_picture));
                    return;
                }
                enterEditMode();
            } else {
                exitEditMode();
            }
        });
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        activity = this;
        // The adapter is built on the items field, which later code edits in place rather than
        // replacing.
        adapter = new ScreenFileAdapter(this, R.layout.item_screen_rec, items);
        rvRecView.setLayoutManager(new LinearLayoutManager(this));
        rvRecView.setAdapter(adapter);
        rvRecView.addOnItemTouchListener(itemListener);
        // Shown when the list has no rows; with no records, loadItems still adds one ad unless it
        // returns early.
        adapter.setEmptyView(R.layout.empty_album, rvRecView);
        loadItems();
    }

    /**
     * 更新数据
     */
    private void loadItems() {
        // Rebuilds items from the uncollected records, then mixes ads in unless AppPrefs.isAd is
        // true or the ScreenItem slot has no ads.
        items.clear();
        List<RecordModel> list = ScreenRealmUtil.getUncollectedRecords();
        items.addAll(list);
        if (AppPrefs.isAd(this))
            return;
        List<AdModel> ads = AdManager.getAds(AdPosition.ScreenItem);
        if (ads == null || ads.size() == 0)
            return;
        // With no records, a single ad fills the list.
        if (items.size() == 0) {
            items.add(ads.get(0));
        } else {
            // 每三条记录后插入一条广告
            int max = items.size() / 3 + 1 > ads.size() ? ads.size() : items.size() / 3 + 1;
            // max is records/3 + 1, capped at the number of ads. Ad i targets index 4i+1 of the
            // growing list, which places it after records 1, 4, 7 and so on. Example with 7
            // records and 5 ads: max is 3, and the ads go to indexes 1, 5 and 9, that is after R0,
            // R3 and R6.
            for (int i = 0; i < max; i++) {
                try {
                    items.add(i * 3 + 1 + i, ads.get(i));
                }catch (Exception e){
                    items.add(ads.get(i));
                }
            }
        }
    }

    /**
     * Routes row gestures by the type of item at the position. Ad rows are opened on click and
     * ignored on long-press.
     */
    SimpleClickListener itemListener = new SimpleClickListener() {
        @Override
        public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (editMode) return;
            if (items.get(position) instanceof AdModel) return;
            // Stores the long-pressed position so enterEditMode can pre-check that row;
            // exitEditMode resets it to -1.
            AppConfig.NO_VALUE = position;
            enterEditMode();
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (items.get(position) instanceof AdModel) {
                openAd((AdModel) items.get(position));
                return;
            }
            if (editMode) {
                // In edit mode a tap toggles the row's check box and copies the state into the
                // model. Select-all and delete read the models, so they see the change.
                CheckBox checkBox = view.findViewById(R.id.item_check);
                checkBox.setChecked(!checkBox.isChecked());
                ((RecordModel) items.get(position)).setChecked(checkBox.isChecked());
                // Scans the records to find whether all or none are checked, and stops once both
                // flags are false. Only those two cases change the select-all label. A mixed
                // selection, such as one of three checked, leaves the label and allSelected as
                // they were.
                boolean bAllNot = true;
                boolean bAllSelect = true;
                for (MultiItemEntity item : items) {
                    if (item instanceof RecordModel) {
                        if (!bAllNot && !bAllSelect)
                            break;
                        if (((RecordModel) item).isChecked()) bAllNot = false;
                        else bAllSelect = false;
                    }
                }
                if (bAllSelect) {
                    allSelected = true;
                    btSelectAll.setText(getString(R.string.not_select_all));
                } else if (bAllNot) {
                    allSelected = false;
                    btSelectAll.setText(getString(R.string.select_all));
                }
            } else {
                // Outside edit mode a tap opens the screenshot in PhotoShowActivity with its path
                // and title, or shows a toast when the file is gone.
                RecordModel rm = (RecordModel) items.get(position);
                String screenFileBytes = rm.getFilePath();
                File file = new File(screenFileBytes);
                if (file.exists()) {
                    Intent intent = new Intent(activity, PhotoShowActivity.class);
                    intent.putExtra("screenFileBytes", screenFileBytes);
                    intent.putExtra("cutToAnimation", true);
                    intent.putExtra("showPhotoTitle", rm.getTitle());//截图文件名
                    startActivity(intent);
                    MobclickAgent.onEvent(activity, "open_pic");
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.tip_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // Share and rename buttons do nothing while edit mode is on.
            if (editMode) return;
            RecordModel rm = (RecordModel) items.get(position);
            switch (view.getId()) {
                case R.id.item_share:
                    if (new File(rm.getFilePath()).exists()) {
                        // The chosen record is published through AppConfig, with currentSession
                        // set and selectedRecord cleared, before the share check runs.
                        AppConfig.selectedRecord = null;
                        AppConfig.currentSession = rm;
                        checkShareLimit();
                        MobclickAgent.onEvent(activity, "share_pic");
                    } else
                        Toast.makeText(activity, activity.getResources().getString(R.string.tip_file_not_exist), Toast.LENGTH_SHORT).show();

                    break;
                case R.id.item_edit:
                    if (new File(rm.getFilePath()).exists())
                        showRenameDialog(position);
                    else
                        Toast.makeText(activity, getResources().getString(R.string.tip_file_not_exist), Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * VIP users share without limit. Others share directly while the stored share count is below
     * 3, and each share increments it, so counts 0, 1 and 2 go through. From the fourth attempt a
     * dialog offers the VIP screen instead.
     */
    private void checkShareLimit() {
        if (BillingCache.isVip2(this)) {
            openRecordFile();
        } else {
            int shareCount = AppPrefs.getShareCount(this);
            if (shareCount >= 3) {
                ShareHintDialog.showDialog(this, new ShareHintDialog.ShareCallBack() {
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
                AppPrefs.incrementShareCount(this);
                openRecordFile();
            }
        }
    }

    /**
     * Logs the click for the ScreenItem slot. It then opens the ad URL in an external app via
     * ACTION_VIEW when getIsOpenBrowser is 1, and in the in-app WebActivity otherwise.
     */
    private void openAd(AdModel ad) {
        AnalyticsEvents.logAdClicked(AlbumActivity.this, AdPosition.ScreenItem);
        if (ad.getIsOpenBrowser() == 1) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ad.getDownloadUrl()));
            startActivity(intent);
        } else {
            WebActivity.start(AlbumActivity.this, ad.getDownloadUrl());
        }
    }

    /**
     * 重命名dialog
     */
    private void showRenameDialog(int position) {
        // Any existing dialog tagged rename is removed in the same transaction, so only one stays
        // open; show commits the transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("rename");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        RenameDlg linkEditDlg = RenameDlg.newInstance(((RecordModel) items.get(position)).getTitle());
        linkEditDlg.setListener(new RenameDlg.RenameListener() {
            @Override
            public void onRename(String name) {
                // Reads the record again when the user confirms. An unchanged title only shows a
                // toast, and the model and row are updated only when renameRecord reports success.
                RecordModel rm = (RecordModel) items.get(position);
                if (TextUtils.equals(name, rm.getTitle())) {
                    Toast.makeText(activity, getResources().getString(R.string.tip_rename_same), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ScreenRealmUtil.renameRecord(activity, rm, name)) {
                    rm.setTitle(name);
                    Toast.makeText(activity, getResources().getString(R.string.tip_save_success), Toast.LENGTH_SHORT).show();
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        linkEditDlg.show(ft, "rename");
    }

    /**
     * 删除dialog
     *
     * @param selectCount 选中文件项
     */
    private void showDeleteDialog(int selectCount) {
        // Uses the same one-dialog-per-tag pattern as the rename dialog, with the tag delete.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("delete");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DeleteDialog linkEditDlg = DeleteDialog.newInstance(selectCount, false);
        linkEditDlg.setListener(new DeleteDialog.DeleteListener() {
            @Override
            public void onResult(boolean delectFile) {
                // Every result from the dialog leads to deleteFiles; the delectFile flag is not
                // read.
                deleteFiles();
            }
        });
        linkEditDlg.show(ft, "delete");
    }

    /**
     * 删除文件
     */
    private void deleteFiles() {
        // Shows the loading dialog before handing the work to a worker thread; onDeleteSuccess
        // dismisses it.
        showLoadingDialog(getString(R.string.deleting));
        postOnWorker(this::deleteSelectedWorks);
    }

    final void deleteSelectedWorks() {
        // Runs on the worker. For each checked record it deletes the database entry, deletes the
        // file if present and queues that file as type 1 for MediaStore removal. The list position
        // is recorded either way, so a record whose file is already missing still leaves the list.
        List<MyWork> works = new ArrayList<>();
        final List<Integer> removed = new ArrayList<>();
        // Walks backwards, so the indexes are removed highest first on the main thread and no
        // removal shifts one still to come.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof RecordModel) {
                RecordModel rd = (RecordModel) items.get(i);
                if (rd.isChecked()) {
                    ScreenRealmUtil.deleteRecordById(rd.getId());
                    File file = new File(rd.getFilePath());
                    if (file.exists()) {
                        file.delete();
                        MyWork work = new MyWork();
                        work.setType(1);
                        work.setPath(file.getAbsolutePath());
                        works.add(work);
                    }
                    removed.add(i);
                }
            }
        }
        if (!works.isEmpty()) {
            // Only files that existed are passed to MediaStoreHelper.
            MediaStoreHelper.deleteWorks(getBaseContext(), works);
        }
        // The list itself is changed only back on the main thread.
        postOnMain(() -> {
            for (int index : removed) {
                // index is an int, so this calls remove by position and not remove(Object) with an
                // Integer.
                items.remove(index);
            }
            onDeleteSuccess();
        });
    }

    /**
     * exitEditMode's notifyDataSetChanged also redraws the rows after the removals.
     */
    final void onDeleteSuccess() {
        dismissLoadingDialog();
        Toast.makeText(activity, activity.getString(R.string.tip_file_deleted_success), Toast.LENGTH_SHORT).show();
        exitEditMode();
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Clears edit state on every record and resets the long-press position to -1, so the next
        // entry starts with nothing pre-checked.
        editMode = false;
        allSelected = false;
        setRightTextContent(getString(R.string.select));
        llDelete.setVisibility(View.GONE);
        if (items != null && items.size() > 0)
            for (MultiItemEntity item : items) {
                if (item instanceof RecordModel) {
                    ((RecordModel) item).setEditMode(false);
                }
            }
        adapter.notifyDataSetChanged();
        AppConfig.NO_VALUE = -1;
    }

    public void enterEditMode() {
        // Unchecks every record, then pre-checks the long-pressed row when AppConfig.NO_VALUE
        // holds one. After exitEditMode the value is -1, so entering from the toolbar pre-checks
        // nothing. The label always reads select all here, because allSelected was just set to
        // false.
        editMode = true;
        allSelected = false;
        setRightTextContent(getString(R.string.cancel));
        llDelete.setVisibility(View.VISIBLE);
        btSelectAll.setText(allSelected ? activity.getString(R.string.not_select_all) : activity.getString(R.string.select_all));
        if (items != null && items.size() > 0)
            for (MultiItemEntity item : items) {
                if (item instanceof RecordModel) {
                    RecordModel rd = (RecordModel) item;
                    rd.setEditMode(true);
                    rd.setChecked(false);
                }
            }
        if (AppConfig.NO_VALUE != -1) {
            ((RecordModel) items.get(AppConfig.NO_VALUE)).setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }


    @OnClick({R.id.bt_selectAll, R.id.bt_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_selectAll:
                // Select all flips allSelected and applies it to every record row, leaving ad rows
                // alone.
                allSelected = !allSelected;
                for (MultiItemEntity item : items) {
                    if (item instanceof RecordModel) {
                        ((RecordModel) item).setChecked(allSelected);
                    }
                }
                btSelectAll.setText(allSelected ? activity.getString(R.string.not_select_all) : activity.getString(R.string.select_all));
                adapter.notifyDataSetChanged();
                break;
            case R.id.bt_delete:
                // Delete first counts the checked records and opens the confirmation dialog only
                // when at least one is checked.
                int count = 0;
                for (MultiItemEntity item : items) {
                    if (item instanceof RecordModel) {
                        if (((RecordModel) item).isChecked())
                            count++;
                    }
                }
                if (count > 0) {
                    showDeleteDialog(count);
                } else
                    Toast.makeText(activity, getResources().getString(R.string.tip_not_select_file), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and closes the screen only when edit mode is off.
        if (editMode) {
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }
}
