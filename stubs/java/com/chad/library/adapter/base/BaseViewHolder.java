// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: the holder d_2 under its real name,
// with the real-name members the callers use.
package com.chad.library.adapter.base;

import android.view.View;

public class BaseViewHolder extends d_2 {
    public BaseViewHolder(View view) {
        super(view);
    }

    public View getView(int id) {
        return d(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        a(id, text);
        return this;
    }
}
