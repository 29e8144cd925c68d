/*
 * Adapter for a thumbnail strip: each item's ImageView gets the size from its ThumbnailInfo, and
 * VideoPreviewHelper supplies the image. It keeps its own list, which setThumbnails replaces as a
 * whole.
 */
package com.jy.recorder.view.thumbnail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jy.recorder.R;
import com.jy.recorder.adapter.BaseClickAdapter;
import com.jy.recorder.view.VideoPreviewHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAdapter extends BaseClickAdapter {
    private VideoPreviewHelper mVPHelper;
    private List<ThumbnailInfo> mThumbnails;

    public VideoPreviewAdapter(Context context) {
        super(context);

        mVPHelper = VideoPreviewHelper.get();
        mThumbnails = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new VideoPreviewViewHolder(view);
    }

    @Override
    public void bindItemData(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (!(holder instanceof  VideoPreviewViewHolder)) {
            return;
        }

        ThumbnailInfo frameInfo = mThumbnails.get(position);
        VideoPreviewViewHolder videoHolder = (VideoPreviewViewHolder) holder;
        // The size is written into the view's current layout params before the helper is asked to
        // load the image.
        videoHolder.thumbnailView.getLayoutParams().width = frameInfo.getWidth();
        videoHolder.thumbnailView.getLayoutParams().height = frameInfo.getHeight();

        mVPHelper.extractThumbnail(frameInfo, videoHolder.thumbnailView);
    }

    @Override
    public int getItemCount() {
        return mThumbnails != null ? mThumbnails.size() : 0;
    }

    /**
     * A null argument keeps the current items; otherwise the entries are copied, so later changes
     * to the caller's list do not reach the adapter, and an empty list clears it.
     */
    public void setThumbnails(List<ThumbnailInfo> thumbnails) {
        if (thumbnails == null) {
            return;
        }

        mThumbnails.clear();
        mThumbnails.addAll(thumbnails);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewResource() {
        return R.layout.item_thumbnail;
    }

    class VideoPreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;

        public VideoPreviewViewHolder(View itemView) {
            super(itemView);

            // The item_thumbnail layout must contain a thumbnail_view ImageView, or this lookup
            // returns null.
            thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail_view);
        }
    }
}
