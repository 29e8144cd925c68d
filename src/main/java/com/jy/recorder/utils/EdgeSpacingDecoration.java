/*
 * Adds horizontal spacing before the first item of a RecyclerView and, when the list has more than
 * ten items, after the last one. All other items get zero left and right offsets.
 */
package com.jy.recorder.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int itemCount;

    public EdgeSpacingDecoration(int spacing,int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition == 0) {
            outRect.left = spacing;
            outRect.right = 0;
        } else if(itemCount <= 10)
        {
            outRect.left = 0;
            outRect.right = 0;
        } else if(itemPosition == itemCount - 1){
            outRect.right = spacing;
            outRect.left = 0;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
