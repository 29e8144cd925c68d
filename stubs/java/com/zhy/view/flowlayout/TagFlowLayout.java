// Stand-in for the flow layout library's TagFlowLayout: shows one view per adapter item in rows; a
// tap selects or unselects the tag and is reported to the tag click listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        fill();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(adapter.selected);
    }

    void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.data.get(i));
            tag.setSelected(adapter.selected.contains(i));
            tag.setOnClickListener(v -> {
                // Any number of tags can be selected, since the library's max select attribute,
                // which can limit selection to one tag or switch it off, is not read.
                if (!adapter.selected.remove(position)) adapter.selected.add(position);
                v.setSelected(adapter.selected.contains(position));
                if (listener != null) listener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
