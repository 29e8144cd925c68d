/*
 * Binds VideoModel items into full-page video rows held by DouYinViewHolder, all using item type 0
 * and the view_video_item layout. Each bind registers child click ids, fills text, counts, avatar,
 * cover and tags, and sets follow, VIP and like states from the model. The adapter's flags are
 * read at different times: showFollowButton only when a holder is created, while panelShown and
 * the screen orientation are read on every bind.
 */
package com.jy.recorder.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class VideoItemAdapter extends BaseMultiItemQuickAdapter {

    private boolean showFollowButton = true;
    private boolean panelShown = true;
    private boolean showFunctions = true;
    private Activity activity;
    private String currentUnionId;
    private boolean isAdLayout;

    public VideoItemAdapter(Activity activity, List<VideoModel> datas) {
        super(datas);
        addItemType(0, R.layout.view_video_item);
        this.activity = activity;
        // The uid is read once here, so a later change to the stored uid is not seen. The
        // follow-button check below keeps comparing against this value.
        currentUnionId = UserPrefs.getUid(activity);
    }

    /** Whether the message panel of newly bound pages starts shown, as the last swipe left it. */
    public void setPanelShown(boolean panelShown) {
        this.panelShown = panelShown;
    }

    public void setShowFollowButton(boolean showFollowButton) {
        // Only holders created after this call get the new value, because newVideoViewHolder
        // passes it into the DouYinViewHolder constructor.
        this.showFollowButton = showFollowButton;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return newVideoViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindVideoItem((DouYinViewHolder) helper, (VideoModel) item);
    }

    protected DouYinViewHolder newVideoViewHolder(View view) {
        return new DouYinViewHolder(view, showFollowButton);
    }

    public void setShowFunctions(boolean showFunctions) {
        this.showFunctions = showFunctions;
    }

    protected void bindVideoItem(DouYinViewHolder vh, VideoModel item) {
        // Registering these ids sends taps on those views to the adapter's item-child click
        // listener.
        vh.addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.iv_follow)
                .addOnClickListener(R.id.iv_head_img)
                .addOnClickListener(R.id.tv_wallpaper)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.iv_ad);
        // The placeholder is written into the model itself, so later binds and other readers of
        // the same item see it too.
        if (TextUtils.isEmpty(item.getNickname())) {
            item.setNickname("神秘用户");
        }
        // ll_fun's visibility follows whether status equals 1. The three counts go through
        // CommonUtils.formatCount before display.
        vh.setGone(R.id.ll_fun,item.getStatus()==1).setText(R.id.tv_description, item.getCommitcontent()).setText(R.id.tv_name, "@ " + item.getNickname())
                .setText(R.id.tv_like, CommonUtils.formatCount(item.getStarcount()))
                .setText(R.id.tv_share, CommonUtils.formatCount(item.getClickcount()))
                .setText(R.id.tv_comment, CommonUtils.formatCount(item.getCommitCount()));
        vh.getView(R.id.iv_follow).setVisibility(item.isFollowHe() ? View.GONE : View.VISIBLE);
        // This check runs after the isFollowHe rule, so the current user's own videos never show
        // the follow button, even when not followed.
        if (TextUtils.equals(item.getUserUnionId(), currentUnionId)) {
            vh.getView(R.id.iv_follow).setVisibility(View.GONE);
        }
        // 视频封面url
        if (TextUtils.isEmpty(item.getImageUrl())) {
            // The signed snapshot URL is stored back on the model, so it is built only on the
            // first bind of an item with no cover URL.
            item.setImageUrl(OssManager.getInstance().getSignedUrlWithSnapshot(item.getFilekey()));
        }
        vh.setGone(R.id.iv_ad,isAdLayout);
        // 加载视频封面图片
        com.bumptech.glide.Glide.with(activity).load(new CleanUrl(item.getImageUrl())).apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true)).into(vh.videoView.getSdvCover());
        // 头像
        com.bumptech.glide.Glide.with(activity)
                .load(item.getHeadurl())
                .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().circleCrop().error(R.drawable.desktop_back_circle))
                .into((ImageView) vh.getView(R.id.iv_head_img));
        vh.getView(R.id.tv_like).setSelected(item.getIsStar()==1);
        vh.getView(R.id.iv_vip).setVisibility(item.getIsvip()==1? View.VISIBLE:View.GONE);
        TagFlowLayout tagLayout = (TagFlowLayout) vh.getView(R.id.tfl_category);
        // A null tag string gives no tags. Otherwise split keeps empty parts in the middle but
        // drops trailing ones, so "a,,b" gives three tags and "a,b," gives two.
        tagLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(item.getTagname() == null ? new String[0] : item.getTagname().split(",")) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout flowLayout, int position, String o) {
                // A new TextView is built for every tag on every bind: grey 10sp text on
                // shape_bg_cicle, with 8dp side padding and 2dp vertical padding.
                TextView text = new TextView(activity);
                text.setBackgroundResource(R.drawable.shape_bg_cicle);
                text.setTextColor(Color.parseColor("#aaaaaa"));
                text.setText(o);
                text.setTextSize(10);
                text.setPadding(DeviceUtils2.dpToPx(8), DeviceUtils2.dpToPx(2), DeviceUtils2.dpToPx(8), DeviceUtils2.dpToPx(2));
                return text;
            }
        });
        Configuration configuration = activity.getResources().getConfiguration();
        // Orientation is checked on each bind, so rows bound in landscape hide the message layout
        // and pass true to the video view's setDirection.
        boolean land = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        vh.videoView.setDirection(land);
        vh.messageLayout.setVisibility(land ? View.GONE : View.VISIBLE);
        vh.setPanelShown(panelShown);
    }

}
