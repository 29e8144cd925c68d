/*
 * Shows the device's recorded videos in a four-column grid, lets the user tick one or more, and
 * hands the ticked list back through a callback held in a static field. A static start method
 * stores the callback and limit before launching. initViews wires the click handling and schedules
 * the load half a second later. RecordFileLoader reports back into onRecordsLoaded, which fills
 * the adapter, and the confirm button then passes selectedFiles to the stored callback and closes.
 * The activity implements the same callback interface the caller supplies, so one method name
 * receives both the loader's result and, on the caller's side, the user's choice.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.jy.recorder.R;
import com.jy.recorder.adapter.VideoImportAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.manager.RecordFileLoader;
import com.jy.recorder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImportVideoActivity extends BaseActivity implements RecordFileLoader.RecordLoadCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    private VideoImportAdapter adapter;
    /**
     * Maximum number of videos that may be ticked; zero or less means no limit. It is static so
     * start can set it before the instance exists, and onDestroy resets it to zero.
     */
    private static int selectLimit;
    /**
     * Receiver of the final selection, set by start and kept in a static field because the Intent
     * carries no data.
     */
    private static RecordFileLoader.RecordLoadCallback callback;

    /**
     * Adapter position of the most recent click; only the limit-of-one branch reads it, to untick
     * the previous choice.
     */
    private int lastSelectedIndex = -1;

    /**
     * Ticked items in tick order; this is the list handed to the callback.
     */
    ArrayList<RecordFileModel> selectedFiles;

    /**
     * 多选时使用
     *
     * @param context  上下文
     * @param callback 选择的视频
     */
    public static void start(Activity context, RecordFileLoader.RecordLoadCallback callback) {
        ImportVideoActivity.callback = callback;
        // Zero turns off every limit check in the click handler.
        ImportVideoActivity.selectLimit = 0;
        Intent intent = new Intent(context, ImportVideoActivity.class);
        context.startActivityForResult(intent, 100);
    }

    /**
     * @param context     上下文
     * @param selectLimit 最多选择数量
     * @param callback    选择的视频
     */
    public static void start(Activity context, int selectLimit, RecordFileLoader.RecordLoadCallback callback) {
        ImportVideoActivity.callback = callback;
        ImportVideoActivity.selectLimit = selectLimit;
        Intent intent = new Intent(context, ImportVideoActivity.class);
        context.startActivityForResult(intent, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_video;
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).statusBarColor(R.color.gray_black).fitsSystemWindows(false).init();

        selectedFiles = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        // Starts with no data; the list arrives later through onRecordsLoaded.
        adapter = new VideoImportAdapter(this, null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RecordFileModel fileModel = (RecordFileModel) baseQuickAdapter.getData().get(i);
                //选择数量已达上限
                if (!fileModel.isChecked() && (selectLimit > 0 && selectedFiles.size() >= selectLimit)) {
                    // With a limit above one the click is refused. With a limit of exactly one the
                    // previous choice is swapped out instead: with item 3 ticked and item 7
                    // clicked, item 3 is unticked and removed, then item 7 is ticked below.
                    if (selectLimit > 1) {
                        CommonUtils.showToastOnUiThread(getString(R.string.at_best) + selectLimit + getString(R.string.title_bottom_video));
                        return;
                    } else if (lastSelectedIndex >= 0) {
                        RecordFileModel old = (RecordFileModel) baseQuickAdapter.getData().get(lastSelectedIndex);
                        old.setChecked(false);
                        selectedFiles.remove(old);
                        baseQuickAdapter.notifyItemChanged(lastSelectedIndex);
                    }

                }
                fileModel.setChecked(!fileModel.isChecked());
                baseQuickAdapter.notifyItemChanged(i);
                lastSelectedIndex = i;
                if (fileModel.isChecked()) {
                    selectedFiles.add(fileModel);
                } else {
                    selectedFiles.remove(fileModel);
                }

                if (selectedFiles.isEmpty()) {
                    tvSelect.setText(R.string.confirm);
                } else {
                    int total;
                    // The denominator is the limit, capped at the number of videos. A limit of 3
                    // with 10 videos and 2 ticked shows "(2/3)", while no limit with 10 videos
                    // shows "(2/10)".
                    if (selectLimit > 0 && selectLimit < baseQuickAdapter.getData().size()) {
                        total = selectLimit;
                    } else {
                        total = baseQuickAdapter.getData().size();
                    }

                    tvSelect.setText(getString(R.string.confirm) + String.format("(%d/%d)", selectedFiles.size(), total));
                }

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        // Loading is deferred 500 ms on a main-thread handler, after the views are set up.
        new Handler().postDelayed(() -> loadVideos(), 500);
    }

    /**
     * 加载列表
     */
    final void loadVideos() {
        RecordFileLoader.loadRecordFiles(this, this);
    }

    @Override
    public void onRecordsLoaded(List<RecordFileModel> result) {
        // Hides the spinner and replaces the grid data, passing a null result straight to the
        // adapter. It warns when nothing was found, then asks the loader to stop.
        pbProgress.setVisibility(View.GONE);
        adapter.setNewData(result);
        if (result == null || result.isEmpty()) {
            CommonUtils.showToastOnUiThread(getString(R.string.no_video_imported));
        }
        RecordFileLoader.cancelLoading(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        // An empty selection is refused with a toast, and the screen stays open.
        if (selectedFiles.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.select_only_one_video));
            return;
        }
        if (callback != null) {
            // Hands over the live selectedFiles list, not a copy.
            callback.onRecordsLoaded(selectedFiles);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the limit is reset here; the static callback stays set until the next start call.
        selectLimit = 0;
        super.onDestroy();
    }
}
