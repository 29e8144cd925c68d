/*
 * Holds the views of one app row, found once by id when the holder is built. These are the name,
 * download and size labels, the delete and icon images, the description, the progress text and a
 * MultiProgressButton; whoever binds the row writes to these public fields directly.
 */
package com.jy.recorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.view.MultiProgressButton;

public class AppItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView downView;
    public ImageView deleteView;
    public ImageView iconView;

    public TextView descView;
    public TextView sizeView;
    public TextView progressView;
    public MultiProgressButton progressButton;

    /**
     * The constructor is package-private, so only classes in this package can create the holder.
     */
    AppItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.item_name);
        downView = itemView.findViewById(R.id.item_down);
        deleteView = itemView.findViewById(R.id.item_delete);
        iconView = itemView.findViewById(R.id.item_icon);

        descView = itemView.findViewById(R.id.item_desc);
        sizeView = itemView.findViewById(R.id.item_appsize);
        progressView = itemView.findViewById(R.id.item_tv_progress);

        progressButton = itemView.findViewById(R.id.multiProgres);
    }
}
