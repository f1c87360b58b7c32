/*
 * Base RecyclerView view holder for map carousel rows that show a MapFragment.Mappable item,
 * keeping the root row view for later access.
 */
package com.lanbedex.dm.framework.mapcarousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.ui.fragments.MapFragment;

public abstract class MappableViewHolder<ITEM extends MapFragment.Mappable> extends RecyclerView.ViewHolder {

    private View rowView;

    public MappableViewHolder(View itemView) {
        super(itemView);
        this.rowView = itemView;
    }

    public View getRowView(){
        return this.rowView;
    }

    /**
     * Subclasses fill the row's views from the given item each time the holder is reused.
     */
    public abstract void bind(ITEM item);
}
