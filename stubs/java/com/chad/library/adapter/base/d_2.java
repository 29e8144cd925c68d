// Stand-in for BaseRecyclerViewAdapterHelper's view holder (obfuscated name d_2): finds views by id,
// sets text, visibility and checked state, and keeps the ids of child views whose taps are reported.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.LinkedHashSet;

public class d_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickIds = new LinkedHashSet<>();

    public d_2(View view) {
        super(view);
    }

    /** The view with this id in the row (cached). */
    public View d(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public d_2 a(int id, CharSequence text) {
        ((TextView) d(id)).setText(text);
        return this;
    }

    /** Shows the view, or removes it from the layout. */
    public d_2 a(int id, boolean visible) {
        d(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public d_2 b(int id, boolean checked) {
        ((Checkable) d(id)).setChecked(checked);
        return this;
    }

    /** Reports taps on this child view to the list's child click listener. */
    public d_2 b(int id) {
        childClickIds.add(id);
        return this;
    }

    public LinkedHashSet<Integer> b() {
        return childClickIds;
    }
}
