// Stand-in for BaseRecyclerViewAdapterHelper's list click listener (listener.SimpleClickListener), added to a
// RecyclerView as an item touch listener: a tap on a row reports onItemClick (or onItemChildClick when it
// lands on a child registered with the holder's addOnClickListener(id)), a long press onItemLongClick (or
// onItemChildLongClick), a double tap onItemDoubleTap and a tap that is not part of a double tap
// onItemSingleTapConfirmed; each report does nothing unless overridden.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Each tap report in this stub is an empty method a subclass may leave out, unlike
 * BaseRecyclerViewAdapterHelper, where onItemClick, onItemLongClick, onItemChildClick and
 * onItemChildLongClick are abstract and every subclass must implement all four.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView list;

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemDoubleTap(BaseQuickAdapter adapter, View view, int position, MotionEvent event) {
    }

    public void onItemSingleTapConfirmed(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return report(e, false);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    report(e, true);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    View row = list.findChildViewUnder(e.getX(), e.getY());
                    int position = position(row);
                    if (position >= 0) onItemSingleTapConfirmed(adapter(), row, position);
                    return position >= 0;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    View row = list.findChildViewUnder(e.getX(), e.getY());
                    int position = position(row);
                    if (position >= 0) onItemDoubleTap(adapter(), row, position, e);
                    return position >= 0;
                }
            });
        }
        list = rv;
        detector.onTouchEvent(e);
        return false;
    }

    private BaseQuickAdapter adapter() {
        return (BaseQuickAdapter) list.getAdapter();
    }

    /** The data position of the row, or -1 for no row, the empty view or the load-more footer. */
    private int position(View row) {
        if (row == null || !(list.getAdapter() instanceof BaseQuickAdapter)) return -1;
        int position = list.getChildAdapterPosition(row);
        return position < adapter().getData().size() ? position : -1;
    }

    private boolean report(MotionEvent e, boolean longPress) {
        View row = list.findChildViewUnder(e.getX(), e.getY());
        int position = position(row);
        if (position < 0) return false;
        for (int id : ((BaseViewHolder) list.getChildViewHolder(row)).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child != null && child.isShown() && hits(child, e)) {
                if (longPress) onItemChildLongClick(adapter(), child, position);
                else onItemChildClick(adapter(), child, position);
                return true;
            }
        }
        if (longPress) onItemLongClick(adapter(), row, position);
        else onItemClick(adapter(), row, position);
        return true;
    }

    private boolean hits(View child, MotionEvent e) {
        float x = e.getX(), y = e.getY();
        for (View v = child; v != list; v = (View) v.getParent()) {
            x -= v.getLeft() + v.getTranslationX();
            y -= v.getTop() + v.getTranslationY();
        }
        return x >= 0 && y >= 0 && x < child.getWidth() && y < child.getHeight();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
