/*
 * Shows one video as a list item: the constructor inflates item_kankan into this layout once, and
 * setData then fills those child views from a VideoModel. The text fields, the like count
 * (formatted by CommonUtils), the VIP badge, the cover and the author avatar are all set in one
 * call, with both images loaded through Glide. When the model has no image URL, a signed snapshot
 * URL is fetched from OssManager and stored back into the model before the cover loads.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;

public class KankanItemView extends RelativeLayout {

    private TextView tvDescription;

    private TextView tvName;

    private TextView tvLike;

    private TextView tvCategory;

    private ImageView ivVip;

    private ImageView sdvCover;

    private ImageView ivHeadImg;

    private VideoModel data;

    private Context mContext;

    public KankanItemView(Context context) {
        this(context, null);
    }

    public KankanItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KankanItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoModel getData() {
        return data;
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kankan, null, false);
        tvDescription = (TextView) view.findViewById(R.id.tv_description);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvLike = (TextView) view.findViewById(R.id.tv_like);
        tvCategory = (TextView) view.findViewById(R.id.tv_category);
        ivVip = (ImageView) view.findViewById(R.id.iv_vip);
        sdvCover = (ImageView) view.findViewById(R.id.sdv_cover);
        ivHeadImg = (ImageView) view.findViewById(R.id.iv_head_img);
        this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    /**
     * The child views exist only after init, and data is dereferenced at once, so a null model
     * throws here. getData returns whatever was bound last.
     */
    public void setData(VideoModel data) {
        this.data = data;
        tvDescription.setText(data.getCommitcontent());
        tvName.setText(data.getNickname());
        tvLike.setText(CommonUtils.formatCount(data.getStarcount()));
        // the last tag is shown as the category
        String[] arrays = data.getTagname() == null ? new String[0] : data.getTagname().split(",");
        // For a tag string of "a,b,c" this shows "c"; a null tag string gives an empty array and
        // an empty label.
        tvCategory.setText(arrays.length == 0 ? "" : arrays[arrays.length - 1]);

        // Any nonzero isvip value shows the badge.
        ivVip.setVisibility(data.getIsvip() == 0 ? GONE : VISIBLE);
        if (TextUtils.isEmpty(data.getImageUrl())){
            // The signed URL is written into the caller's model, so later binds of the same object
            // skip the OssManager call.
            data.setImageUrl(OssManager.getInstance().getSignedUrlWithSnapshot(data.getFilekey()));
        }
        // These options, with their fallback drawable on error, apply only to the avatar; the
        // cover load below uses none.
        RequestOptions options =new RequestOptions().centerCrop().circleCrop()
                .error(R.drawable.desktop_back_circle) ;
        Glide.with(mContext).load(new CleanUrl(data.getImageUrl())).into(sdvCover);
        Glide.with(mContext).load(data.getHeadurl()).apply(options).into(ivHeadImg);
    }
}
