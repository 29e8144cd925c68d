/*
 * Turns raw touches on a RecyclerView into per-item callbacks that subclasses override. Every
 * intercepted event is fed to a gesture detector, whose listener finds the child under the touch
 * point and reports single and double taps with its view holder and adapter position. Down and up
 * actions are also reported at once, without waiting for the detector. Interception always returns
 * false, so the list keeps its own scrolling and child handling.
 */
package com.jy.recorder.view;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetector;

    public RecyclerViewItemTouchListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Constructing an instance attaches it, so callers need no separate registration call.
        mRecyclerView.addOnItemTouchListener(this);
        mGestureDetector = new GestureDetectorCompat(mRecyclerView.getContext(),
                new MyGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                RecyclerView.ViewHolder holder = findViewHolderUnder(e.getX(), e.getY());
                // The position is -1 when no child lies under the finger, or when the holder has
                // no adapter position yet.
                int position = holder != null ? holder.getAdapterPosition() : -1;
                onTouchUp(e, holder, position);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onTouchDown();
                break;
        }
        // Returning false only observes events and never takes the gesture away from the
        // RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private RecyclerView.ViewHolder findViewHolderUnder(float x, float y) {
        View view = mRecyclerView.findChildViewUnder(x, y);
        // A touch on padding or the gap between items finds no child and yields null.
        return view != null ? mRecyclerView.getChildViewHolder(view) : null;
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This fires only after the double-tap timeout passes with no second tap, so a double
            // tap does not also produce a click.
            RecyclerView.ViewHolder holder = findViewHolderUnder(e.getX(), e.getY());
            if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                // An adapter position of -1 is skipped, so the callback never receives a
                // negative position.
                onItemClick(holder, holder.getAdapterPosition());
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            RecyclerView.ViewHolder holder = findViewHolderUnder(e.getX(), e.getY());
            if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemDoubleClick(holder, holder.getAdapterPosition());
            }
            return true;
        }
    }

    /**
     * The callbacks do nothing by default, so subclasses override only the ones they need.
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    public void onItemDoubleClick(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    public void onTouchDown() {
    }

    /**
     * Unlike the tap callbacks, this can receive a null holder and a position of -1.
     */
    public void onTouchUp(MotionEvent event, RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }
}
