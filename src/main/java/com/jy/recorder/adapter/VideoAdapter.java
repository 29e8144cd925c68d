/*
 * Binds uploaded videos (VideoModel) into a list. A show-check flag switches between a checkbox
 * and the share, download and wallpaper buttons. The title is cut from the file key. A signed
 * snapshot URL is fetched from OssManager only when the model has none, and is then cached on the
 * model. A status value picks which one of three review labels shows.
 */
package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    private Activity activity;
    public VideoAdapter(Activity activity, int layoutResId, List<VideoModel> data) {
        super( layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        // Clearing first means selection mode ends up with no child click ids left over from an
        // earlier normal-mode bind of this holder.
        helper.getChildClickViewIds().clear();
        if (item.isShowCheck()) {
            // setGone's flag means visible, so selection mode shows the checkbox and hides the
            // three action buttons.
            helper.setGone(R.id.item_check, true);
            helper.setGone(R.id.item_share, false);
            helper.setGone(R.id.item_download, false).setGone(R.id.item_wallpaper, false);
        } else {
            helper.addOnClickListener(R.id.item_share)
                    .addOnClickListener(R.id.item_download)
                    .addOnClickListener(R.id.item_wallpaper);
            helper.setGone(R.id.item_check, false)
                    .setGone(R.id.item_share, true)
                    .setGone(R.id.item_download, true)
                    .setGone(R.id.item_wallpaper, true);
        }
        // The title is the key up to its last '-', so "clip-123" shows "clip". The key must
        // contain a '-', because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
        helper.setText(R.id.item_title, item.getFilekey().substring(0, item.getFilekey().lastIndexOf("-")));
        helper.setText(R.id.item_desc, item.getCommitcontent());
        helper.setText(R.id.tv_like, CommonUtils.formatCount(item.getStarcount()));
        // The signed URL is stored on the model, so later binds of the same item skip the
        // OssManager call.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            item.setImageUrl(OssManager.getInstance().getSignedUrlWithSnapshot(item.getFilekey()));
        }
        Glide.with(activity)
                .load(new CleanUrl(item.getImageUrl()))
                .apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.item_img));
        helper.setChecked(R.id.item_check, item.isCheck());
        // Status 1 shows the pass label, 0 the in-process label and 2 the refuse label; any other
        // value hides all three.
        helper.getView(R.id.tv_view_pass).setVisibility(item.getStatus()==1?View.VISIBLE:View.GONE);
        helper.getView(R.id.tv_view_process).setVisibility(item.getStatus()==0?View.VISIBLE:View.GONE);
        helper.getView(R.id.tv_view_refuse).setVisibility(item.getStatus()==2?View.VISIBLE:View.GONE);
    }

}
