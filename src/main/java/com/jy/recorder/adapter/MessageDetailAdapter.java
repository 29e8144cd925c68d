/*
 * Binds each VideoModel into the item_message_detail layout, showing only a formatted like count
 * and a cover image. The cover URL is signed through OssManager the first time it is needed and
 * stored on the model for later binds.
 */
package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class MessageDetailAdapter extends BaseMultiItemQuickAdapter<VideoModel, BaseViewHolder> {
    private Activity activity;

    public MessageDetailAdapter(Activity activity, List<VideoModel> data) {
        super(data);
        addItemType(0, R.layout.item_message_detail);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        helper.setText(R.id.tv_like, CommonUtils.formatCount(item.getStarcount()));
        // Signing happens only when the model has no image URL, so each item is signed at most
        // once.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            String filekey = item.getFilekey();
            String imgUrl = OssManager.getInstance().getSignedUrlWithSnapshot(filekey);
            item.setImageUrl(imgUrl);
        }

        // Disabling the animation and using the launcher icon as placeholder and error image keeps
        // the cell from showing a stale or empty frame while the image loads.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);

        com.bumptech.glide.Glide.with(activity)
                .load(new CleanUrl(item.getImageUrl()))
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
