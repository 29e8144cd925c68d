/*
 * Shows a pull-to-refresh message list backed by the messages list of EmptyBean items. initViews
 * builds the adapter from that same list instance and wires item taps, long-press deletion and the
 * refresh callback, then schedules an automatic refresh. Each refresh refills the list and posts a
 * delayed task. Every change to messages is followed by notifyDataSetChanged so that the
 * RecyclerView redraws from the list.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jy.recorder.R;
import com.jy.recorder.adapter.BaseClickAdapter;
import com.jy.recorder.adapter.MessageAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.EmptyBean;
import com.jy.recorder.dialog.BaseDlg2;
import com.jy.recorder.view.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.layout_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    MessageAdapter adapter;

    List<EmptyBean> messages = new ArrayList<>();

    /**
     * Configures the base activity's toolbar through its setters: a back image on the left and a
     * text action on the right, each with a listener built from this activity. It then returns
     * null.
     */
    @Override
    public Toolbar provideToolbar() {
        setToolbarHidden(false);
        setToolbarTitle("消息");
        setLeftImage(R.drawable.selector_back_jiantou, 0, MessageActivityClickListener.create(this));
        setRightText("清空", 0, android.R.color.black, MessageActivityAltClickListener.create(this));
        return null;
    }

    void onBackClicked(View v) {
        finish();
    }

    void onClearClicked(View view) {
        clearMessages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        adapter = new MessageAdapter(this, messages);
        adapter.setItemClickListener(new BaseClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                startActivity(new Intent(MessageActivity.this, SystemMsgActivity.class));
            }

            @Override
            public void onItemLongClick(View view) {
                final BaseDlg2 dialog = new BaseDlg2(MessageActivity.this);
                dialog.setTitleText("提示");
                dialog.setContentText("是否删除这条消息");
                dialog.setRightButton("是", v -> confirmDelete(dialog, view));
                dialog.setLeftButton("否", MessageOwnerDialogClickListener.create(dialog));
                dialog.show();
            }

            // The dialog is dismissed first. Then the item at the long-pressed view's adapter
            // position is removed and the whole list is redrawn.
            final void confirmDelete(BaseDlg2 dialog, View view) {
                dialog.dismiss();
                int index = recyclerView.getChildAdapterPosition(view);
                messages.remove(index);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Load-more is turned off, so only a pull-down refresh reaches loadMessages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setListScrollOption(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout_) {
                loadMessages();
            }
        });
        // Starts a refresh after 500 ms without any user input. That runs onRefresh, so the list
        // is filled on first show.
        refreshLayout.autoRefresh(500);
    }

    // Fills the list with placeholder items and ends the refresh after a delay
    private void loadMessages() {
        // Clearing before adding keeps each refresh at three items; without it, each refresh would
        // add three more.
        messages.clear();
        for (int i = 0; i < 3; i++) {
            messages.add(new EmptyBean());
        }
        // The list has already changed at this point, but the adapter is not notified here; the
        // redraw is left to the task posted 2000 ms later.
        postOnMainDelayed(MessageActivityRunnable.create(this), 2000L);
    }

    /**
     * Stops the refresh animation, then redraws. The null check covers a call that arrives before
     * initViews has created the adapter.
     */
    final void finishRefresh() {
        refreshLayout.finishRefresh();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Unlike finishRefresh, this uses adapter without a null check, so it relies on initViews
     * having run first.
     */
    private void clearMessages() {
        messages.clear();
        adapter.notifyDataSetChanged();
    }
}
