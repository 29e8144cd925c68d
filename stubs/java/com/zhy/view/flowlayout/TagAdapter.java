// Stand-in for the flow layout library's TagAdapter under its real name: c with getView for a(...).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> extends c<T> {
    public TagAdapter(List<T> data) {
        super(data);
    }

    public abstract View getView(FlowLayout parent, int position, T item);

    @Override
    public View a(b parent, int position, T item) {
        return getView((FlowLayout) parent, position, item);
    }
}
