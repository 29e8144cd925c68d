/*
 * Shows local videos as square grid cells for import selection. Each cell has a cover image, a
 * title and a checkbox that mirrors the model's checked flag. getItemView is overridden so every
 * inflated cell is sized to a quarter of the screen width on both sides. The cover uses the
 * thumbnail file when it exists, otherwise the video file.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.utils.DeviceUtils2;

import java.io.File;
import java.util.List;

public class VideoImportAdapter extends BaseQuickAdapter<RecordFileModel, BaseViewHolder> {

    private Context context;

    public VideoImportAdapter(Context context, List<RecordFileModel> data) {
        super(R.layout.item_video_import, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordFileModel item) {
        // Both conditions are needed: the path must be non-empty and the file must still exist on
        // disk, otherwise the cover falls back to the video file path.
        if(!TextUtils.isEmpty(item.getThumbImg()) && new File(item.getThumbImg()).exists()) {
            Glide.with(context).load(item.getThumbImg()).apply(RequestOptions.centerCropTransform()).into((ImageView) helper.getView(R.id.iv_cover));
        } else {
            Glide.with(context).load(item.getFilePath()).apply(RequestOptions.centerCropTransform()).into((ImageView) helper.getView(R.id.iv_cover));
        }
        helper.setText(R.id.tv_title, item.getTitle());
        ((CheckBox)helper.getView(R.id.cb_check)).setChecked(item.isChecked());
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Inflating with the parent but not attaching creates layout params from the XML root,
        // which the sizing below changes.
        View view = mLayoutInflater.inflate(layoutResId, parent, false);
        // Square cells, a quarter of the screen width each
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // If the root produced no layout params, the view keeps its size.
        if (params != null) {
            // Integer division truncates, so a screenWidth of 1080 gives 270×270 cells and 1082
            // also gives 270.
            params.width = DeviceUtils2.screenWidth/4;
            params.height = DeviceUtils2.screenWidth/4;
            view.setLayoutParams(params);
        }
        return view;
    }
}
