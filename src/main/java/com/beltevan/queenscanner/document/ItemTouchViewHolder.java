package com.beltevan.queenscanner.document;

/**
 * A holder that stands out while it is dragged.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
