package com.beltevan.queenscanner.document;

/**
 * An adapter whose items can be dragged to a new place or swiped away.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
