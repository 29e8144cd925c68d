/*
 * Binds each RecordFileModel into a row with a cover image and a title. For the cover it uses the
 * thumbnail file if that file exists on disk, otherwise the recording's own file path.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.RecordFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordFileAdapter extends BaseQuickAdapter<RecordFileModel, BaseViewHolder> {

    private List<RecordFileModel> items = new ArrayList<>();

    private Context context;

    public RecordFileAdapter(Context context, int layoutResId, List<RecordFileModel> list) {
        super(layoutResId, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordFileModel item) {
        // The file's existence is checked on disk at every bind; an empty thumbnail path or a
        // deleted thumbnail file falls back to the recording path.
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

}
