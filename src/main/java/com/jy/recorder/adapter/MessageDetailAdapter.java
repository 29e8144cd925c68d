package com.jy.recorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.d_2;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class MessageDetailAdapter extends b_2<VideoModel, d_2> {
    private Activity activity;

    public MessageDetailAdapter(Activity activity, List<VideoModel> data) {
        super(data);
        // Every item uses this single layout under type 0.
        a(0, R.layout.item_message_detail);
        this.activity = activity;
    }

    @Override
    protected void a(d_2 helper, VideoModel item) {
        helper.a(R.id.tv_like, CommonUtils.formatCount(item.getStarcount()));
        // A signed snapshot URL is built only when the model has none, then stored on the model so
        // later binds reuse it.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            String filekey = item.getFilekey();
            String imgUrl = OssManager.getInstance().getSignedUrlWithSnapshot(filekey);
            item.setImageUrl(imgUrl);
        }

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);

        // The cover goes through CleanUrl with the options built above.
        com.bumptech.glide.Glide.with(activity)
                .load(new CleanUrl(item.getImageUrl()))
                .apply(options)
                .into((ImageView) helper.d(R.id.iv_cover));
    }
}
