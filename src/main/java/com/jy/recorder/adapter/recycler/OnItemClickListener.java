package com.jy.recorder.adapter.recycler;

import android.view.View;

/**
 * 类描述：
 * 适配器子项View的点击事件监听
 */
public interface OnItemClickListener<D> {

    /**
     * 列表项点击事件回调
     *
     * @param itemData         列表项对应的数据源
     * @param position         列表项位置
     * @param itemView         列表项对应的View
     * @param headerFooterAdapter 适配器
     */
    void onItemClick(D itemData, int position, View itemView, HeaderFooterAdapter headerFooterAdapter);
}
