/*
 * Shows local recording files and ad entries in one list. Rows of type 0 use the layout id the
 * caller passes in. The VideoItem ad position doubles as the ad view type, which uses item_ad_rec.
 * convert binds ads and returns early. For file rows it switches between selection mode and normal
 * mode: selection mode shows a checkbox and hides the size and action bar, while normal mode
 * registers the action buttons for child clicks. The picture comes from the thumbnail file when it
 * exists, otherwise from the video file itself.
 */
package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jy.recorder.R;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.manager.AdPosition;

import java.io.File;
import java.util.List;

public class RecordFileAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Activity activity;

    public RecordFileAdapter2(Activity activity, int layoutId, List<MultiItemEntity> list) {
        super(list);
        addItemType(0, layoutId);
        // The ad type number is VideoItem's position value, so an AdModel must report that value
        // from getItemType to get this layout, and convert tests the same value.
        addItemType(AdPosition.VideoItem.getPosition(), R.layout.item_ad_rec);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == AdPosition.VideoItem.getPosition()) {
            // The cast relies on only AdModel items reporting the ad type.
            AdModel ad = (AdModel) item;
            helper.setText(R.id.item_title, ad.getTitle());
            helper.setText(R.id.tv_description, ad.getDescription());
            Glide.with(activity)
                    .load(ad.getAppImg())
                    .apply(RequestOptions.centerCropTransform())
                    .into((ImageView) helper.getView(R.id.item_img));
            return;
        }
        RecordFileModel model = (RecordFileModel) item;
        // The holder is reused across binds, so clearing first leaves only the ids registered in
        // this bind in the set.
        helper.getChildClickViewIds().clear();
        // In setGone the flag means visible: true shows the view and false sets it to GONE, so
        // selection mode shows the checkbox and hides the size and buttons.
        if (model.isShowCheck()) {
            helper.setGone(R.id.item_check, true);
            helper.setGone(R.id.item_size, false);
            helper.setGone(R.id.bottom_button_container, false);
        } else {
            helper.addOnClickListener(R.id.item_edit)
                    .addOnClickListener(R.id.item_share)
                    .addOnClickListener(R.id.item_rename)
                    .addOnClickListener(R.id.item_upload)
                    .addOnClickListener(R.id.item_export)
                    .addOnClickListener(R.id.item_wallpaper)
                    .addOnClickListener(R.id.item_more)
                    .addOnClickListener(R.id.item_img)
            ;
            helper.setGone(R.id.item_check, false);
            helper.setGone(R.id.item_size, true);
            helper.setGone(R.id.bottom_button_container, true);
            // The upload button stays hidden in normal mode even though its click id was
            // registered just above.
            helper.getView(R.id.item_upload).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_recTime, model.getRecordTime());
        helper.setText(R.id.item_size, model.getFileSize());
        helper.setText(R.id.item_date, model.getSaveTime());

        helper.setText(R.id.item_title, model.getTitle());
        // An empty thumbnail path or a missing thumbnail file falls back to loading the video
        // file, from which Glide decodes a frame.
        if (TextUtils.isEmpty(model.getThumbImg()) || !new File(model.getThumbImg()).exists()) {
            Glide.with(activity)
                    .load(new File(model.getFilePath()))
                    .apply(RequestOptions.centerCropTransform())
                    .into((ImageView) helper.getView(R.id.item_img));
        } else {
            Glide.with(activity)
                    .load(new File(model.getThumbImg()))
                    .apply(RequestOptions.centerCropTransform())
                    .into((ImageView) helper.getView(R.id.item_img));
        }

        // The checked state is set on every bind so a recycled checkbox does not keep another
        // row's state.
        helper.setChecked(R.id.item_check, model.isChecked() ? true : false);

        // Width 1080 and height 1920 show as "1080×1920".
        helper.setText(R.id.tv_width_height, model.getWidth()+"×"+model.getHeight());
        // The record label is shown only when isRecord is true.
        helper.getView(R.id.tv_record).setVisibility(model.isRecord()?View.VISIBLE:View.GONE);
    }


}
