package com.jy.recorder.adapter.recycler;

import android.view.View;

/**
 * 类描述：
 * 适配器子项View的长按事件监听
 */
public interface OnItemLongClickListener<D> {

    /**
     * 列表项长按点击事件回调
     *
     * @param itemData         列表项对应的数据源
     * @param position         列表项位置
     * @param itemView         列表项对应的View
     * @param headerFooterAdapter 适配器
     * @param itemViewHolder   列表项对应的ViewHolder
     */
    void onItemLongClick(D itemData, int position, View itemView, HeaderFooterAdapter headerFooterAdapter, ItemViewHolder itemViewHolder);
}
