/*
 * Shows the recorded videos for import in a fixed-width centred dialog. onCreateView reads the
 * videos through VideoDbUtils and shows an empty image when there are none. Otherwise it fills a
 * RecyclerView whose row taps toggle that row's checkbox and copy the new state into the matching
 * RecordFileModel. The import button hands the records list to the registered OnImportListener,
 * and both cancel and import close the dialog.
 */
package com.jy.recorder.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jy.recorder.R;
import com.jy.recorder.adapter.RecordImportAdapter;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.VideoDbUtils;

import java.util.List;

public class ImportVideoDlg extends DialogFragment {
    @BindView(R.id.video_list)
    RecyclerView mVideoListView;
    @BindView(R.id.iv_empty)
    ImageView mEmptyView;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.btn_import)
    TextView mBtnImport;
    
    private RecordImportAdapter adapter;
    /**
     * This is the same list the adapter shows, so a row position indexes straight into it; it
     * stays null until onCreateView has run.
     */
    private List<RecordFileModel> records;
    
    private OnImportListener importListener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ImportVideoDialog);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_import_video, container, false);
        ButterKnife.bind(this, root);
        records = VideoDbUtils.queryVideos(getContext());
        // With no videos the adapter and the touch listener are never created, so adapter stays
        // null and no row click can arrive.
        if (records.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mVideoListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mVideoListView.setVisibility(View.VISIBLE);
            adapter = new RecordImportAdapter(getContext(), R.layout.item_import_video, records);
            adapter.setItems(RecordRealmUtil.queryAll());
            mVideoListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mVideoListView.setAdapter(adapter);
            mVideoListView.addOnItemTouchListener(itemClickListener);
        }
        initWindow();
        return root;
    }
    
    @OnClick({R.id.btn_cancel, R.id.btn_import})
    public void onClick(View view) {
        // Cancel and import both fall through to the shared dismiss below, while any other id
        // returns early and leaves the dialog open.
        switch (view.getId()) {
        case R.id.btn_cancel:
            break;
        case R.id.btn_import:
            if (importListener != null) {
                // The full list is passed, not just the checked rows, so the listener reads each
                // model's checked flag to learn what was picked.
                importListener.onImport(records);
            }
            break;
        default:
            return;
        }
        dismiss();
    }
    
    public void setImportListener(OnImportListener importListener) {
        this.importListener = importListener;
    }
    
    /**
     * Registered on the list in onCreateView. Only plain item clicks do anything; the long-click
     * and child-click callbacks are empty.
     */
    private com.chad.library.adapter.base.listener.SimpleClickListener itemClickListener = new com.chad.library.adapter.base.listener.SimpleClickListener() {
        @Override
        public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {}
        
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            CheckBox cb = (CheckBox)view.findViewById(R.id.cb_check);
            // A row whose checkbox is not visible is left unchanged: neither the box nor the
            // model's flag moves.
            if (cb.getVisibility() == View.VISIBLE) {
                cb.setChecked(!cb.isChecked());
                // Mirrors the box into the model so the choice reaches onImport through records.
                records.get(position).setChecked(cb.isChecked());
            }
        }
        
        @Override
        public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {}
        
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {}
    };
    
    public interface OnImportListener {
        void onImport(List<RecordFileModel> records);
    }
    
    private void initWindow() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 300dp is converted for the screen, so at density 3 the width is 900px. The height wraps
        // the content, and the transparent background lets the layout's own shape show.
        lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        window.setAttributes(lp);
    }
}
