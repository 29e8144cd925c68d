/*
 * Lets the user reorder a RecyclerView's items by dragging while keeping the backing list and the
 * adapter in step. The constructor builds an ItemTouchHelper callback that limits drag directions
 * by mode and swaps list elements step by step as the dragged item passes others. While an item is
 * held, the callback shows a marker view or a black background. Long-press dragging is off, so a
 * drag begins only when the owner calls startDrag with an item's view, which also vibrates
 * briefly.
 */
package com.jy.recorder.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class ItemDragHelper {
    public static final int MODE_BOTH = 0;
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_VERTICAL = 2;

    /**
     * This is the list the adapter displays; onMove reorders it in place, so it must be mutable
     * and shared with the adapter.
     */
    private List<?> items;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Holds one of the MODE_ constants; any other value allows all four directions, like
     * MODE_BOTH.
     */
    private int mode;
    /**
     * Id of a child view that is shown during a drag and hidden afterwards; when an item lacks it,
     * the item's whole background is tinted instead.
     */
    private int viewId;

    public ItemDragHelper(List<?> items, RecyclerView recyclerView, RecyclerView.Adapter adapter, int mode, int viewId) {
        // The callback is created before the fields below are assigned, but it only runs on touch
        // events after attachToRecyclerView at the end of the constructor.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int drag_flags;
                switch (mode) {
                    case MODE_BOTH:
                        drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        break;
                    case MODE_HORIZONTAL:
                        drag_flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        break;
                    case MODE_VERTICAL:
                        drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        break;
                    default:
                        drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                // Swipe flags are 0, so swiping never dismisses an item and onSwiped stays empty.
                return makeMovementFlags(drag_flags, 0);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Adjacent swaps shift every item in between by one place, unlike a single swap;
                // moving 1 to 3 in [A,B,C,D] swaps 1-2 then 2-3, giving [A,C,D,B].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(ItemDragHelper.this.items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(ItemDragHelper.this.items, i, i - 1);
                    }
                }
                // Notifying a move rather than a full change lets the adapter animate while the
                // drag continues; returning true tells ItemTouchHelper that the move happened.
                ItemDragHelper.this.adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Acts only on entering a drag state; the release is undone in clearView.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    View mButtons = viewHolder.itemView.findViewById(viewId);
                    if (mButtons != null) {
                        mButtons.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.itemView.setBackgroundColor(Color.BLACK);
                    }
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // clearView runs when the drop ends and undoes the marker or background set on
                // selection; colour 0 is transparent.
                super.clearView(recyclerView, viewHolder);

                View mButtons = viewHolder.itemView.findViewById(viewId);
                if (mButtons != null) {
                    mButtons.setVisibility(View.GONE);
                } else {
                    viewHolder.itemView.setBackgroundColor(0);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        this.items = items;
        this.adapter = adapter;
        this.mode = mode;
        this.viewId = viewId;
        this.recyclerView = recyclerView;
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    public void startDrag(Context context, View view) {
        // The view must be a direct child of this RecyclerView, because getChildViewHolder looks
        // up its holder.
        itemTouchHelper.startDrag(this.recyclerView.getChildViewHolder(view));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Gives a 70 ms pulse, which needs the VIBRATE permission.
        vibrator.vibrate(70);
    }
}
