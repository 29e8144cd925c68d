// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter, the multi-item
// adapter: each item's getItemType picks the row layout registered for it with addItemType(type, layout).
package com.chad.library.adapter.base;

import java.util.List;

public class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int itemType(int position) {
        return ((com.chad.library.adapter.base.entity.MultiItemEntity) getData().get(position)).getItemType();
    }
}
