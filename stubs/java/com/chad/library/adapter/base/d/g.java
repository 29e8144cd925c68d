// Stand-in for BaseRecyclerViewAdapterHelper's list click listener (obfuscated name d.g), added to a
// RecyclerView as an item touch listener: a tap on a row reports a(...) (or c(...) when it lands on a
// child registered with the holder's b(id)), a long press b(...) (or d(...)), a double tap
// a(..., event) and a tap that is not part of a double tap f(...).
package com.chad.library.adapter.base.d;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;

public abstract class g implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView list;

    public abstract void a(BaseQuickAdapter adapter, View view, int position);

    public abstract void b(BaseQuickAdapter adapter, View view, int position);

    public abstract void c(BaseQuickAdapter adapter, View view, int position);

    public abstract void d(BaseQuickAdapter adapter, View view, int position);

    public void a(BaseQuickAdapter adapter, View view, int position, MotionEvent event) {
    }

    public void f(BaseQuickAdapter adapter, View view, int position) {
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
                    if (position >= 0) f(adapter(), row, position);
                    return position >= 0;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    View row = list.findChildViewUnder(e.getX(), e.getY());
                    int position = position(row);
                    if (position >= 0) a(adapter(), row, position, e);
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
        for (int id : ((d_2) list.getChildViewHolder(row)).b()) {
            View child = row.findViewById(id);
            if (child != null && child.isShown() && hits(child, e)) {
                if (longPress) d(adapter(), child, position);
                else c(adapter(), child, position);
                return true;
            }
        }
        if (longPress) b(adapter(), row, position);
        else a(adapter(), row, position);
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
