package com.beltevan.queenscanner.document;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g;

/**
 * Hands drag and swipe events to the adapter, and selection changes to holders that implement
 * ItemTouchViewHolder.
 */
public class SwipeReorderCallback extends g.f_2 {

    private final ItemTouchAdapter adapter;

    public SwipeReorderCallback(ItemTouchAdapter adapterInterface) {
        this.adapter = adapterInterface;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        // drag in all four directions, no swipe flags
        return g.f_2.t(15, 0);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target) {
        // Items of different view types never trade places; returning false leaves both where they
        // are.
        if (viewHolder.n() != target.n()) {
            return false;
        }

        adapter.onItemMove(viewHolder.l(), target.l());

        return true;
    }

    @Override
    public void B(RecyclerView.d0 viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.l());


    }

    @Override
    public void A(RecyclerView.d0 viewHolder, int actionState) {

        // any state other than idle
        if (actionState != 0) {
            RecyclerView.d0 itemViewHolder = viewHolder;
            // Only holders that implement ItemTouchViewHolder get the selection callback; every
            // holder still reaches super.A.
            if (itemViewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder gridViewStateHolder = (ItemTouchViewHolder) itemViewHolder;
                gridViewStateHolder.onItemSelected();
            }
        }
        super.A(viewHolder, actionState);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        super.c(recyclerView, viewHolder);
        RecyclerView.d0 itemViewHolder = viewHolder;

        // The fade below can leave a view partly transparent, so alpha is set back to full before
        // the view is reused.
        viewHolder.d.setAlpha(1.0f);

        if (itemViewHolder instanceof ItemTouchViewHolder) {

            ItemTouchViewHolder gridViewStateHolder = (ItemTouchViewHolder) itemViewHolder;
            gridViewStateHolder.onItemClear();
        }
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public void u(Canvas c, RecyclerView recyclerView, RecyclerView.d0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // swipe state: fade the item out as it moves sideways
        if (actionState == 1) {

            // Math.abs makes left and right swipes fade alike. For example, dX of 270 on a
            // 1080-wide item gives alpha 0.75, and a full-width move gives 0.
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.d.getWidth();
            viewHolder.d.setAlpha(alpha);
            viewHolder.d.setTranslationX(dX);
        } else {
            super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
