/*
 * Shows a list of AdModel entries in a RecyclerView, one row each with a title and an icon loaded
 * through Glide. RecyclerView's onCreateViewHolder and onBindViewHolder hand off to
 * createAdViewHolder and bindAd, and every row uses view type 0. Tapping the icon logs a click for
 * the HomeBottom ad position and then opens the ad's download URL in WebActivity. The divider line
 * is hidden on the last row only.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jy.recorder.R;
import com.jy.recorder.activity.WebActivity;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;

import java.util.List;

public class AdPromotionAdapter extends RecyclerView.Adapter {
    private List<AdModel> ads;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter hands out comes from
        // createAdViewHolder, which only builds AdViewHolder.
        bindAd((AdViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return createAdViewHolder(viewGroup, type);
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleText;
        private View lineView;

        public AdViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }

    public AdPromotionAdapter(Context context, List<AdModel> ads) {
        this.ads = ads;
        this.context = context;
    }

    public AdViewHolder createAdViewHolder(ViewGroup viewParent, int viewType) {
        // With a null parent, the layout_ attributes on the XML root are not applied, so the
        // RecyclerView's layout manager supplies the row's layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_promotion, null);
        return new AdViewHolder(itemView);
    }

    public void bindAd(AdViewHolder holder, int position) {
        AdModel ad = ads.get(position);
        holder.titleText.setText(ad.getTitle());
        Glide.with(context)
                .load(ad.getAppImg())
                .into(holder.iconView);
        // The listener is set again on each bind so a recycled holder opens the ad now at this
        // position, not the one it showed before.
        holder.iconView.setOnClickListener(v -> onAdClicked(ad, v));
        // Both branches set visibility because recycled holders keep their old state; with 3 ads,
        // position 2 hides the line while 0 and 1 show it.
        if (position == ads.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    private void onAdClicked(AdModel ad, View v) {
        AnalyticsEvents.logAdClicked(context, AdPosition.HomeBottom);
        WebActivity.start(context, ad.getDownloadUrl());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindAd is never reached for it.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
