/*
 * Shows a list of system messages in a RecyclerView and opens MessageContentActivity when a row's
 * details link is tapped. initViews fills a list with three empty entries and hands the same list
 * to an inner adapter. The adapter sizes itself from that list but writes fixed text into every
 * row. It hides the details link on the first row only, using a view type derived from position.
 * The item listener is defined on the activity and passed into the adapter, so all navigation
 * stays in the activity.
 */
package com.jy.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.adapter.BaseClickAdapter;
import com.jy.recorder.adapter.BaseClickAdapter.OnItemClickListener;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.EmptyBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BaseActivity {
    @Override
    public Toolbar provideToolbar() {
        // No toolbar is supplied; the back button in the layout does its job.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    private RecyclerView recyclerView;
    private TextView emptyView;
    private SystemMsgAdapter adapter;
    /**
     * Shared with the adapter by reference, so adding to it changes the row count after notifying
     * the adapter.
     */
    private List<EmptyBean> messages = new ArrayList<>();
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            startActivity(new Intent(SystemMsgActivity.this, MessageContentActivity.class));
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    @Override
    public void initViews() {
        // Three entries give three rows; the beans carry no data.
        for (int i = 0; i < 3; i++) {
            messages.add(new EmptyBean());
        }
        // Back is handled through SystemMsgClickListener, built with this activity.
        findViewById(R.id.iv_back).setOnClickListener(SystemMsgClickListener.create(this));
        emptyView = (TextView) findViewById(R.id.empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMsgAdapter(this, messages,itemListener);
        recyclerView.setAdapter(adapter);
        Log.e("TAG", "size:"+messages.size());
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Inner class, so it can start activities through the enclosing instance; rows come from
     * getItemViewResource and holders from getViewHolder.
     */
    class SystemMsgAdapter extends BaseClickAdapter {
        private List<EmptyBean> messages;
        private OnItemClickListener listener;

        public SystemMsgAdapter(Context context, List<EmptyBean> messages, OnItemClickListener listener) {
            super(context);
            this.messages = messages;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View itemView) {
            return new MessageViewHolder(itemView);
        }

        @Override
        public void bindItemData(RecyclerView.ViewHolder holder, int position) {
            // Asks for the view type again here, so the visibility rule lives only in
            // getItemViewType.
            int viewType = getItemViewType(position);
            if (holder instanceof MessageViewHolder) {
                MessageViewHolder viewHolder = (MessageViewHolder) holder;
                EmptyBean bean = messages.get(position);
                viewHolder.timeView.setText("2018-10-10");
                viewHolder.titleView.setText("最新版本更新通知");
                viewHolder.contentView.setText("最新版本更新，版本号：新版本v200；更新内容：修复一直bug，增加功能XXXXXXXXXXXXXXXXX;更新文件大小50M");

                // Example: position 0 has type 0, so its details link is GONE; positions 1 and 2
                // have type 1 and show it.
                viewHolder.detailsView.setVisibility(viewType == 0 ? View.GONE : View.VISIBLE);
                // A new listener is set on every bind, replacing the one left by an earlier row
                // when a holder is recycled.
                viewHolder.detailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewResource() {
            return R.layout.item_msg_system;
        }

        /**
         * Returns 0 for the first row and 1 for every other row.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (position == 0) {
                viewType = 0;
            } else {
                viewType = 1;
            }

            return viewType;
        }

        /**
         * Looks up the four text views once per holder so binding does not search the row again.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, contentView, detailsView, timeView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                titleView = (TextView) itemView.findViewById(R.id.title);
                contentView = (TextView) itemView.findViewById(R.id.content);
                detailsView = (TextView) itemView.findViewById(R.id.details);
            }
        }
    }
}
