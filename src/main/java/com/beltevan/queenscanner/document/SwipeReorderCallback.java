/*
 * Lets the user reorder list items by long-press drag in any direction, passing each accepted move
 * to an ItemTouchAdapter as a pair of adapter positions. ItemTouchHelper drives the callbacks:
 * selection notifies holders that implement ItemTouchViewHolder, each move asks the adapter to
 * shift its data, and clearView restores the row when the gesture ends. Swiping is off both in the
 * movement flags and in isItemViewSwipeEnabled.
 */
package com.beltevan.queenscanner.document;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeReorderCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every position change, since this callback keeps no list state of its own.
     */
    private final ItemTouchAdapter adapter;

    public SwipeReorderCallback(ItemTouchAdapter adapterInterface) {
        this.adapter = adapterInterface;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag in all four directions, no swipe flags
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only holders of the same view type may trade places, so a drag never crosses into a
        // different kind of row; returning false leaves the item where it is.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Both positions are read before the adapter changes its data, giving the from and to
        // indexes of this single step.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());


    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // any state other than idle
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only holders that implement ItemTouchViewHolder get the selection callback; every
            // holder still reaches super.onSelectedChanged.
            if (viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // After the default cleanup the row is made fully opaque again, then the holder gets its
        // own chance to drop any highlight it set in onItemSelected.
        super.clearView(recyclerView, viewHolder);

        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press anywhere on a row starts the drag, so no separate handle is needed.
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // swipe state: fade the item out as it moves sideways
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
