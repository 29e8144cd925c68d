// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: b_2 under its real name.
package com.chad.library.adapter.base;

import java.util.List;

public class BaseMultiItemQuickAdapter<T, K extends d_2> extends b_2<T, K> {
    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        a(type, layoutResId);
    }
}
