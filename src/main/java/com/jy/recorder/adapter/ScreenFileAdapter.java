/*
 * Shows screen records (RecordModel) mixed with ad entries; the ScreenItem ad position doubles as
 * the ad view type. convert binds ads and returns early. Record rows toggle between edit mode and
 * normal mode, and normal mode registers only the edit and share buttons. When a record has no
 * size string, convert works it out from the file on disk and saves the record through
 * ScreenRealmUtil. Later binds then reuse the stored size.
 */
package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jy.recorder.R;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.db.VideoDbUtils;

import java.io.File;
import java.util.List;

public class ScreenFileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Activity activity;

    public ScreenFileAdapter(Activity activity, int layoutId, List<MultiItemEntity> list) {
        super(list);
        addItemType(0, layoutId);
        // An AdModel must report ScreenItem's position value as its item type to get the ad
        // layout, and convert tests the same value.
        addItemType(AdPosition.ScreenItem.getPosition(), R.layout.item_ad_rec);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == AdPosition.ScreenItem.getPosition()) {
            AdModel ad = (AdModel) item;
            helper.setText(R.id.item_title, ad.getTitle());
            helper.setText(R.id.tv_description, ad.getDescription());
            Glide.with(activity)
                    .load(ad.getAppImg())
                    .apply(RequestOptions.centerCropTransform())
                    .into((ImageView) helper.getView(R.id.item_img));
            return;
        }
        RecordModel model = (RecordModel) item;
        // Clearing first leaves only the ids registered in this bind on the reused holder.
        helper.getChildClickViewIds().clear();
        if (model.isEditMode()) {
            // A true flag in setGone makes the view visible, so edit mode shows the checkbox and
            // hides the size and button bar.
            helper.setGone(R.id.item_check, true);
            helper.setGone(R.id.item_size, false);
            helper.setGone(R.id.bottom_button_container, false);
        } else {
            helper.addOnClickListener(R.id.item_edit)
                    .addOnClickListener(R.id.item_share);
            helper.setGone(R.id.item_check, false);
            helper.setGone(R.id.item_size, true);
            helper.setGone(R.id.bottom_button_container, true);
        }
        // The image always comes from the file path; this adapter reads no separate thumbnail.
        Glide.with(activity)
                .load(new File(model.getFilePath()))
                .apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.item_img));
        helper.setText(R.id.item_title, model.getTitle());
        // The size is only missing on first bind. It is filled from file.length() through
        // formatFileSize, or set to "0.00KB" when the file no longer exists.
        if(TextUtils.isEmpty(model.getFileSize())) {
            File file = new File(model.getFilePath());
            if(file.exists()) {
                model.setFileSize(VideoDbUtils.formatFileSize(file.length()));
            } else {
                model.setFileSize("0.00KB");
            }
            // Saving the record keeps the computed size, so the next time this record is loaded
            // the branch is skipped.
            ScreenRealmUtil.saveRecord(model);
        }
        helper.setText(R.id.item_size, model.getFileSize());
        helper.setText(R.id.item_date, model.getSaveTime());

        // The checkbox is set on every bind so recycled rows don't keep stale checks.
        helper.setChecked(R.id.item_check, model.isChecked() ? true : false);
    }


}
