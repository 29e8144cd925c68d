// Stand-in for BaseRecyclerViewAdapterHelper's multi-item adapter (obfuscated name b_2): each item's
// getItemType picks the row layout registered for it with a(type, layout).
package com.chad.library.adapter.base;

import java.util.List;

public class b_2<T, K extends d_2> extends BaseQuickAdapter<T, K> {
    public b_2(List<T> data) {
        super(data);
    }

    protected void a(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int itemType(int position) {
        return ((com.chad.library.adapter.base.c.c) getData().get(position)).getItemType();
    }
}
