/*
 * Base for list adapters that hold a list of items and report click and long-click events back
 * with the row's position. Subclasses create holders of type H and fill them in bindItem; this
 * class attaches any set listeners first on every bind. A null list counts as empty, both for the
 * item count and for getItem.
 */
package com.gun0912.tedpicker.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    private Context context;

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position){
        // Before setItems is called there is no list, so this returns null instead of throwing;
        // once a list is set, an out-of-range position still throws.
        if(items == null)
            return null;
        else
            return items.get(position);
    }

    public void setItems(ArrayList<T> items){
        // The list reference itself is stored rather than copied, and every row is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if(items == null)
            return 0;
        else
            return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured when this row was bound.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false reports the long press to the view as unhandled.
                    return false;
                }
            });
        }



        // Unchecked cast: the holders created by the subclass must be of type H.
        bindItem((H) holder, position);
    }

    public abstract void bindItem(H holder, int position);


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


}
