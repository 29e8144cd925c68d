// Stand-in for the flow layout library's TagAdapter (obfuscated name c): the tags' data, the view
// made for each by a(...), and the positions selected at first.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class c<T> {
    final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public c(List<T> data) {
        this.data = data;
    }

    public c(T[] data) {
        this(Arrays.asList(data));
    }

    /** The view of the tag at position. */
    public abstract View a(b parent, int position, T item);

    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) selected.add(position);
        c();
    }

    /** Rebuilds the tag views from the data. */
    public void c() {
        if (layout != null) layout.fill();
    }
}
