/*
 * Dialog that lets the user name a merged video and reorder the recordings to merge. The
 * recordings come from a slash-separated id string passed as an argument and are looked up one by
 * one. The list backing the adapter is the same list that dragging reorders, so onMerge receives
 * the recordings in the order shown. On confirm the name is checked for length, allowed characters
 * and a clashing file in the record directory. Only then is the keyboard hidden, the dialog closed
 * and the listener handed the output path.
 */
package com.jy.recorder.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.jy.recorder.R;
import com.jy.recorder.adapter.RecordFileAdapter;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergeVideoDlg extends BaseDlg {

    private static final String ARG_IDS = "ids";

    private EditText nameInput;
    private RecyclerView recyclerView;

    private List<RecordFileModel> models;
    private RecordFileAdapter adapter;
    private MergeVideoListener listener;

    private static final String TAG = "JIYW-" + MergeVideoDlg.class.getSimpleName();

    /**
     * The id string is stored under ARG_IDS and read back with getString when the content view is
     * built, which works because the stored value is a String.
     */
    public static MergeVideoDlg newInstance(String ids) {
        MergeVideoDlg dlg = new MergeVideoDlg();
        Bundle args = new Bundle();
        args.putSerializable(ARG_IDS, ids);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        setTitle(getString(R.string.merge_video));
        setContentVisibility(View.GONE);
        setLeftText(getString(R.string.cancel));
        setRightText(getString(R.string.merge));

        // Must run before the adapter is created, since the adapter receives the models list that
        // loadVideos builds.
        loadVideos(getArguments().getString(ARG_IDS));

        nameInput = contentView.findViewById(R.id.et_name);
        adapter = new RecordFileAdapter(getContext(), R.layout.item_merge_video, models);

        recyclerView = contentView.findViewById(R.id.video_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(dragListener);
        // The helper's own long-press drag is turned off, so drags start only from dragListener's
        // long-click.
        touchHelper.attachToRecyclerView(recyclerView);
        DeviceUtils3.setNameFilter(nameInput);
    }

    /**
     * Always replaces models with a fresh list, left empty when the argument is empty or null. Ids
     * that findById can't resolve are skipped, but an empty segment ends the loop: "a/b//c" splits
     * into a, b, an empty string and c, so c is never looked up. A trailing slash adds no segment,
     * since split drops trailing empty strings.
     */
    private void loadVideos(String idsStr) {
        models = new ArrayList<>();
        if (TextUtils.isEmpty(idsStr)) {
            return;
        }
        Log.d(TAG, "ids=" + idsStr);
        String[] ids = idsStr.split("/");
        for (int i = 0; i < ids.length; i++) {
            Log.d(TAG, "index=" + i + ", id=" + ids[i]);
            if (TextUtils.isEmpty(ids[i])) {
                break;
            }
            RecordFileModel model = RecordRealmUtil.findById(ids[i]);
            if (model != null) {
                Log.d(TAG, "select video:" + model.toString());
                models.add(model);
            }
        }
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before the window closes. This needs nameInput, so
        // onContentViewCreated must have run.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Without a listener the dialog just closes. A blank name becomes the merge label, a hyphen
     * and the current time as yyyyMMddHHmmss, while a typed name over 14 characters is refused.
     * Either name must then pass isValidName and must not match an existing .mp4 in the record
     * directory. Each refusal shows a toast and leaves the dialog open.
     */
    @Override
    protected void onRightClick() {
        if (listener == null) {
            dismiss();
            return;
        }
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.merge) + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
        } else if (name.length() > 14) {
            Toast.makeText(getContext(), getResources().getString(R.string.tip_file_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isValidName(name)) {
            Toast.makeText(getContext(), "注意文件名不能包含特殊字符！", Toast.LENGTH_SHORT).show();
            return;
        }

        String path = FileUtils2.getRecordDir() + name + ".mp4";
        Log.d(TAG, "Merge Video path=" + path);
        if (new File(path).exists()) {//如果重名了需要提示
            Toast.makeText(getContext(), getResources().getString(R.string.tip_duplicate_name), Toast.LENGTH_SHORT).show();
            return;
        }
        // dismiss runs first, so the keyboard is hidden and the dialog closed before the listener
        // is called with the path and the reordered list.
        dismiss();
        if (listener != null) {
            listener.onMerge(path, models);
        }
    }

    /**
     * Accepts one or more ASCII letters, digits, CJK ideographs from U+4E00 to U+9FA5, hyphens or
     * underscores. Spaces, dots and other symbols fail, as in "my clip" or "clip.v2".
     */
    private boolean isValidName(String name) {
        String check = "^[a-z0-9A-Z\u4e00-\u9fa5\\-_]+$";
        return name.matches(check);
    }

    public interface MergeVideoListener {
        void onMerge(String resultVideo, List<RecordFileModel> models);
    }

    public void setListener(MergeVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dlg_merge_video;
    }

    /**
     * Only long-clicks on a row act. They pass that row's view holder to touchHelper to begin a
     * drag and vibrate the device for 70 ms. All other clicks are ignored.
     */
    private SimpleClickListener dragListener = new SimpleClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {}

        @Override
        public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            //开始拖动
            touchHelper.startDrag(recyclerView.getChildViewHolder(view));
            //设置震动
            Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(70);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {}

        @Override
        public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {}
    };

    /**
     * Allows only vertical dragging, and swipe flags of 0 mean rows can't be swiped away.
     */
    private ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //设置上下拖拽
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // Moves the dragged item through adjacent swaps so the other rows keep their order.
            // Dragging from 1 to 3 swaps 1 with 2, then 2 with 3, which leaves the item at 3 and
            // shifts the two rows it passed up by one. The adapter is then told of the move so the
            // view matches models.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(models, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(models, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            //不支持滑动
        }

        @Override
        public boolean isLongPressDragEnabled() {//设置长按不可以拖拽
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //设置选中时候的item背景颜色为浅灰色
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //结束动画回复背景颜色为透明色
            viewHolder.itemView.setBackgroundColor(0);
        }
    });
}
