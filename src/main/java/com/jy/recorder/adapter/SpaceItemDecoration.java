/*
 * Item decoration that puts offset pixels before every item except the first: on the left in a
 * horizontal list, on the top in a vertical one. The parent's layout manager must be a
 * LinearLayoutManager, because it is cast to that type.
 */
package com.jy.recorder.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public SpaceItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Skipping position 0 puts space only between items. For example, with an offset of 10
            // and three items, the first starts flush and the second and third each get 10 px
            // before them.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = offset;
            }
        } else {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = offset;
            }
        }
    }
}
