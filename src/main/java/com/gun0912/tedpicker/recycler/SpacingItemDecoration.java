/*
 * Adds a fixed gap after every list item except the last, below it in a vertical list or to its
 * right in a horizontal one. Items are separated this way without leaving extra space at the end
 * of the list.
 */
package com.gun0912.tedpicker.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private int orientation;

    public static final int TYPE_VERTICAL = 0;
    public static final int TYPE_HORIZONTAL= 1;

    public SpacingItemDecoration(int spacing , int orientation){

        if(orientation == TYPE_VERTICAL || orientation == TYPE_HORIZONTAL ){
            this.spacing = spacing;
            this.orientation = orientation;
        }
        else
            new RuntimeException("mode have to  TYPE_VERTICAL or TYPE_VERTICAL");

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 3 items and spacing 8, items 0 and 1 get an 8 pixel offset and item 2 gets
        // none.
        if (parent.getChildAdapterPosition(view) !=
                parent.getAdapter().getItemCount() - 1) {
            //마지막 아이템이 아니라면 footer를 제외한다.
            if(orientation == TYPE_VERTICAL){
                outRect.bottom = spacing;
            }
            else{
                outRect.right = spacing;
            }
        }
    }
}
