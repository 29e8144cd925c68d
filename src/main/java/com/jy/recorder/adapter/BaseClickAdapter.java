/*
 * Abstract RecyclerView adapter where each subclass supplies a layout resource id, a ViewHolder
 * factory and a binding method, and this class handles inflation and row clicks.
 * onCreateViewHolder inflates the layout and registers the adapter itself as the click and
 * long-click handler of each row's root view. Both events are forwarded to the single
 * OnItemClickListener set through setItemClickListener. The listener receives the clicked View,
 * not an adapter position.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可以添加点击事件的适配器
 */
public abstract class BaseClickAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Kept for inflating rows; subclasses can reach it through getContext.
     */
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public BaseClickAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 返回Item的布局资源ID
     */
    public abstract int getItemViewResource();

    /**
     * 返回实体ViewHolder
     */
    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    /**
     * 绑定数据实现方法
     */
    public abstract void bindItemData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int containerId = getItemViewResource();
        // A layout id of zero or less produces no holder, so each subclass must return a positive
        // resource id.
        if (containerId <= 0) {
            return null;
        }
        // Passing the parent with attachToRoot false gives the row its layout params without
        // attaching it, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(containerId, parent, false);
        // Every inflated row shares this adapter as its listener, so the click callbacks only know
        // the View, not which item was clicked.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemData(holder, position);
    }

    @Override
    public final void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemLongClick(v);
        }
        // The long press is reported as not consumed, even when a listener handled it.
        return false;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v);

        void onItemLongClick(View v);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * May be called at any time; passing null stops forwarding, because both callbacks check for
     * null.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
