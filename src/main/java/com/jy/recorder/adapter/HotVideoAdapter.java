/*
 * Binds each VideoModel into the item_kankan_large card: description, nickname, formatted like
 * count, the last tag, a VIP badge, the cover and a circular avatar. The cover URL is signed
 * through OssManager the first time it is needed and stored on the model.
 */
package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class HotVideoAdapter extends BaseMultiItemQuickAdapter<VideoModel, BaseViewHolder> {
    private Activity activity;

    public HotVideoAdapter(Activity activity, List<VideoModel> data) {
        super(data);
        addItemType(0, R.layout.item_kankan_large);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        helper.setText(R.id.tv_description, item.getCommitcontent());
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_like, CommonUtils.formatCount(item.getStarcount()));
        // tagname is a comma-separated list and only its last entry is shown; for example, "a,b,c"
        // shows "c". A null tagname shows an empty string.
        String[] categories = item.getTagname() == null ? new String[0] : item.getTagname().split(",");
        helper.setText(R.id.tv_category, categories.length == 0 ? "" : categories[categories.length - 1]);
        // An isvip of 0 hides the badge; any other value shows it.
        helper.getView(R.id.iv_vip).setVisibility(item.getIsvip() == 0 ? View.GONE : View.VISIBLE);

        // The signed snapshot URL is computed once and stored on the model, so later binds of the
        // same item reuse it.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            String filekey = item.getFilekey();
            String imgUrl = OssManager.getInstance().getSignedUrlWithSnapshot(filekey);
            item.setImageUrl(imgUrl);
        }

        // These options apply only to the avatar; the cover below is loaded without them.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .circleCrop()
                .error(R.drawable.desktop_back_circle);

        com.bumptech.glide.Glide.with(activity)
                .load(new CleanUrl(item.getImageUrl()))
                .into((ImageView) helper.getView(R.id.sdv_cover));

        com.bumptech.glide.Glide.with(activity)
                .load(item.getHeadurl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_head_img));
    }
}
