/*
 * Lays out each video card of the two-column feed. The card is half the screen wide, and its
 * height follows the video's aspect ratio. Text, like count, last tag, VIP badge, cover and round
 * avatar are filled from the VideoModel. A missing cover URL is replaced by a signed snapshot URL
 * from OssManager and stored back on the model, so later binds reuse it. Images load through Glide
 * bound to the fragment when one was given, otherwise to the activity.
 */
package com.jy.recorder.video.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;

import java.util.List;

public class DouYinPageAdapter extends BaseMultiItemQuickAdapter<VideoModel, BaseViewHolder> {

    private final int itemType = 0x0001;
    private Fragment fragment;
    private Activity activity;

    public DouYinPageAdapter(Activity activity, List<VideoModel> dataList) {
        super(dataList);
        // The only layout is registered under type 0, and both constructors register the same one.
        addItemType(0, R.layout.item_douyin_page);
        this.activity = activity;
    }

    public DouYinPageAdapter(Fragment fragment, List<VideoModel> dataList) {
        super(dataList);
        addItemType(0, R.layout.item_douyin_page);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel model) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.sdv_cover).getLayoutParams();
        layoutParams.width = DeviceUtils2.screenWidth / 2;
        // Height is height/width times the card width. Cards for wider-than-tall videos are then
        // doubled, and all others lose 50 dp. Example: card 540 px and a video twice as tall as
        // wide gives 1080, minus 50 dp.
        layoutParams.height = (int) (model.getHeight() / model.getWidth() * layoutParams.width);
        if (model.getHeight() < model.getWidth()) {
            layoutParams.height = layoutParams.height * 2;
        }else{
            layoutParams.height -= DeviceUtils2.dpToPx(50.0F);
        }
        helper.getView(R.id.sdv_cover).setLayoutParams(layoutParams);
        helper.setText(R.id.tv_description, model.getCommitcontent());
        helper.setText(R.id.tv_name, model.getNickname());
        helper.setText(R.id.tv_like, CommonUtils.formatCount(model.getStarcount()));
        // Tag names are comma separated and only the last one is shown; a null tag name shows
        // empty text.
        String[] slips = model.getTagname() == null ? new String[0] : model.getTagname().split(",");
        helper.setText(R.id.tv_category, slips.length == 0 ? "" : slips[slips.length - 1]);

        helper.getView(R.id.iv_vip).setVisibility(model.getIsvip() == 0 ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(model.getImageUrl())) {
            model.setImageUrl(OssManager.getInstance().getSignedUrlWithSnapshot(model.getFilekey()));
        }
        RequestOptions options = new RequestOptions()
                .centerCrop().circleCrop().error(R.drawable.desktop_back_circle);
        // The fragment path wraps the cover URL in CleanUrl before loading, while the activity
        // path passes the string as is.
        if (fragment != null) {
            com.bumptech.glide.Glide.with(fragment).load(new CleanUrl(model.getImageUrl())).into(((ImageView) helper.getView(R.id.sdv_cover)));
            com.bumptech.glide.Glide.with(fragment).load(model.getHeadurl()).apply(options).into(((ImageView) helper.getView(R.id.iv_head_img)));
        }else if(activity != null){
            com.bumptech.glide.Glide.with(activity).load(model.getImageUrl()).into(((ImageView) helper.getView(R.id.sdv_cover)));
            com.bumptech.glide.Glide.with(activity).load(model.getHeadurl()).apply(options).into(((ImageView) helper.getView(R.id.iv_head_img)));
        }

    }


}
