/*
 * BaseClickAdapter subclass that shows ClipVideo thumbnails with a selection marker and a
 * formatted duration. The list is held by reference, so selection changes made to the models
 * appear once their rows are rebound. getSelectedCount counts the selected clips. Row clicks reach
 * the listener from the base class as Views.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jy.recorder.R;
import com.jy.recorder.bean.ClipVideo;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class VideoSmallAdapter extends BaseClickAdapter {
    private List<ClipVideo> videos;
    private Context context;

    public VideoSmallAdapter(Context mContext, List<ClipVideo> videos) {
        super(mContext);
        this.videos = videos;
        this.context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View convertView) {
        return new ClipViewHolder(convertView);
    }

    @Override
    public void bindItemData(RecyclerView.ViewHolder holder, int position) {
        // getViewHolder here always returns a ClipViewHolder; the check only guards the cast.
        if (holder instanceof ClipViewHolder) {
            ClipViewHolder viewHolder = (ClipViewHolder) holder;
            ClipVideo video = videos.get(position);

            // The selected state of the marker view follows the model on every bind.
            viewHolder.selectedView.setSelected(video.isSelected());
            viewHolder.durationView.setText(CommonUtils.formatDuration(video.getDuration()));

            // Rounds the thumbnail corners with a radius of 6 pixels.
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(6));

            Glide.with(context).
                    load(video.getThumbPath()).
                    apply(options).
                    into(viewHolder.thumbnailView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return videos != null ? videos.size() : 0;
    }

    /**
     * Counts the selected clips on each call; for example, 5 clips with 2 selected give 2, and a
     * null or empty list gives 0.
     */
    public int getSelectedCount() {
        int count = 0;
        if (videos != null && !videos.isEmpty()) {
            for (ClipVideo video : videos) {
                if (video.isSelected()) {
                    count += 1;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemViewResource() {
        return R.layout.item_video_small;
    }

    /**
     * Looks up the three child views once, when the holder is created, so binding does not search
     * the row again.
     */
    class ClipViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        ImageView selectedView;
        TextView durationView;

        public ClipViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            selectedView = itemView.findViewById(R.id.selected);
            durationView = itemView.findViewById(R.id.duration);
        }
    }
}
