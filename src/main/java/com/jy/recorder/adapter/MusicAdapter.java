/*
 * Lists Music items for a BaseClickAdapter, which takes the holder factory, binding, count and
 * layout id from this class. Each row shows the track name and its duration as formatted by
 * CommonUtils.formatDuration.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.bean.Music;
import com.jy.recorder.utils.CommonUtils;

import java.util.List;

public class MusicAdapter extends BaseClickAdapter {
    private List<Music> musicList;

    public MusicAdapter(Context ctx, List<Music> list) {
        super(ctx);
        musicList = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MusicViewHolder(view);
    }

    @Override
    public void bindItemData(RecyclerView.ViewHolder holder, int position) {
        // Holders of another type are skipped instead of failing the cast.
        if (holder instanceof MusicViewHolder) {
            MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            Music item = musicList.get(position);
            musicViewHolder.nameText.setText(item.getName());
            musicViewHolder.durationText.setText(CommonUtils.formatDuration(item.getDuration()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return musicList != null ? musicList.size() : 0;
    }

    @Override
    public int getItemViewResource() {
        // The layout must contain item_music_name and item_music_duration for MusicViewHolder to
        // find them.
        return R.layout.item_music;
    }


    class MusicViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView durationText;

        public MusicViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_music_name);
            durationText = view.findViewById(R.id.item_music_duration);
        }

    }
}
