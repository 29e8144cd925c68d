/*
 * Fills message rows for a BaseClickAdapter, which gets the holder factory, binding, row count and
 * layout id from this class. The EmptyBean list only sets how many rows there are. The row content
 * comes from fixed strings and launcher images. Position 0 is styled as a system notice with the
 * "look" label showing; every other position is styled as a like notice with a content image.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.bean.EmptyBean;
import com.jy.recorder.view.RoundRectImageView;

import java.util.List;

public class MessageAdapter extends BaseClickAdapter {
    private List<EmptyBean> datas;

    public MessageAdapter(Context ctx, List<EmptyBean> list) {
        super(ctx);
        this.datas = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItemData(RecyclerView.ViewHolder holder, int position) {
        // A holder not built by getViewHolder is left untouched rather than cast.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            EmptyBean item = datas.get(position);
            // Each branch sets the visibility of both lookText and contentImage because a recycled
            // holder keeps whatever the other branch left.
            if (position == 0) {
                viewHolder.headImage.setImageResource(R.mipmap.ic_launcher_round);
                viewHolder.nameText.setText("系统通知");
                viewHolder.contentText.setText("小蓝提醒您，您提交的视频已审核通过");

                viewHolder.lookText.setVisibility(View.VISIBLE);
                viewHolder.contentImage.setVisibility(View.GONE);
            } else {
                viewHolder.headImage.setImageResource(R.mipmap.ic_launcher_round);
                viewHolder.nameText.setText("@里拉");
                viewHolder.contentText.setText("喜欢了你的作品");
                viewHolder.lookText.setVisibility(View.GONE);

                viewHolder.contentImage.setVisibility(View.VISIBLE);
                viewHolder.contentImage.setImageResource(R.mipmap.ic_launcher);
            }
            // Every row shows the same fixed time text.
            viewHolder.timeText.setText("12分钟");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewResource() {
        // BaseClickAdapter receives this layout id for the row; it must contain every id that
        // ViewHolder looks up.
        return R.layout.item_msg;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RoundRectImageView headImage;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        RoundRectImageView contentImage;
        TextView lookText;

        public ViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.iv_head);
            nameText = view.findViewById(R.id.tv_name);
            contentText = view.findViewById(R.id.tv_content);
            timeText = view.findViewById(R.id.tv_time);
            contentImage = view.findViewById(R.id.img_content);
            lookText = view.findViewById(R.id.tv_look);
        }
    }
}
