/*
 * Lists recordings for import and marks the ones already imported. setItems supplies the imported
 * records, and convert compares each row's id against them. An imported row shows the tv_add
 * label; any other row shows a checkbox that mirrors the model's checked state. The cover uses the
 * same thumbnail-or-file fallback as the plain record list.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.RecordFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordImportAdapter extends BaseQuickAdapter<RecordFileModel, BaseViewHolder> {
    private static final String TAG = "JIYW-ImportAdapter";

    /**
     * The records already imported, matched only by id against the rows being bound.
     */
    private List<RecordFileModel> items = new ArrayList<>();

    private Context context;

    public RecordImportAdapter(Context context, int layoutResId, List<RecordFileModel> list) {
        super(layoutResId, list);
        this.context = context;
    }

    /**
     * Null or empty input is ignored, so the imported set cannot be cleared this way; a non-empty
     * list replaces it. Rows already on screen keep their old state until they are bound again.
     */
    public void setItems(List<RecordFileModel> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordFileModel item) {
        Log.d(TAG, "item=" + item.getTitle() + ", Imported=" + isImported(item.getId()));

        if (isImported(item.getId())) {
            helper.getView(R.id.cb_check).setVisibility(View.GONE);
            helper.getView(R.id.tv_add).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cb_check).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_add).setVisibility(View.GONE);

            // The checked state is applied only to rows not yet imported; imported rows hide the
            // checkbox.
            helper.setChecked(R.id.cb_check, item.isChecked());
        }

        if (!TextUtils.isEmpty(item.getThumbImg()) && new File(item.getThumbImg()).exists()) {
            com.bumptech.glide.Glide.with(context)
                    .load(item.getThumbImg())
                    .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_cover));
        } else {
            com.bumptech.glide.Glide.with(context)
                    .load(item.getFilePath())
                    .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }
        helper.setText(R.id.tv_title, item.getTitle());
    }

    /**
     * Linear scan by id using TextUtils.equals, which treats two null ids as equal; a null row id
     * therefore matches any imported record whose id is also null.
     */
    private boolean isImported(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(id, items.get(i).getId())) {
                return true;
            }
        }
        return false;
    }
}
