/*
 * RecyclerView adapter that shows each frame entry's image file in a fixed-size, centre-cropped
 * ImageView loaded with Glide. The frame list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.jy.recorder.view.thumbnail;

import com.jy.recorder.bean.VideoEditInfo;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NewVideoFrameAdapter extends RecyclerView.Adapter<NewVideoFrameAdapter.FrameViewHolder> {
    private Context mContext;
    private int mItemWidth;
    private int mItemHeight;
    private List<VideoEditInfo> mFrames;

    public NewVideoFrameAdapter(Context context, int itemWidth, int itemHeight, List<VideoEditInfo> frames) {
        this.mContext = context;
        this.mItemWidth = itemWidth;
        this.mItemHeight = itemHeight;
        this.mFrames = frames;
    }


    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The item view is the ImageView itself, which FrameViewHolder casts back.
        ImageView frame = new ImageView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.setLayoutParams(layoutParams);

        return new FrameViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder frameViewHolder, int i) {
        VideoEditInfo frameInfo = mFrames.get(i);
        // Glide loads off the main thread and drops any earlier request for the same recycled
        // view.
        Glide.with(mContext).load(frameInfo.path).into(frameViewHolder.mFrameView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFrames != null ? mFrames.size() : 0;
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView mFrameView;

        public FrameViewHolder(View itemView) {
            super(itemView);

            mFrameView = (ImageView) itemView;
        }
    }
}
