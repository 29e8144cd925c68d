/*
 * Shows video frames as a strip of images, each cell forced to the width given at construction.
 * Frames can be appended one at a time through addVideoInfo, which adds to the shared list and
 * notifies the insertion at the end.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.bean.VideoEditInfo;

import java.util.List;

public class VideoFrameAdapter extends BaseQuickAdapter<VideoEditInfo, BaseViewHolder> {

    private Context context;
    private int itemWidth;
    private List<VideoEditInfo> frames;

    public VideoFrameAdapter(Context context, int layoutResId, int itemWidth, List<VideoEditInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.itemWidth = itemWidth;
        // This keeps the same list given to super, so addVideoInfo grows the data the base adapter
        // shows; with a null list this field stays null.
        this.frames = data;
        Log.d("SPARKE", "VideoFrameAdapter: itemW=" + itemWidth);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEditInfo item) {
        ImageView itemView = (ImageView) helper.getView(R.id.id_image);
        // The cast requires the image's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        params.width = itemWidth;
        itemView.setLayoutParams(params);
        Log.d("SPARKE", "convert: " + item.path);
        Glide.with(context).load("file://" + item.path).into(itemView);
    }

    public void addVideoInfo(VideoEditInfo item) {
        Log.d("SPARKE", "addItemVideoInfo: " + item.path);
        frames.add(item);
        // The new item sits at size - 1, so appending a fourth frame notifies position 3.
        notifyItemInserted(frames.size() - 1);
    }
}
