/*
 * Base for the list adapters. Binding passes the subclass's item to the holder's bindData, then
 * marks the row selected when its position matches the tracked selection. Selection keeps a
 * current and a previous position, both -1 until set. By default a swipe removes the row through
 * removeItemAt and shows a red background with no icon. Subclasses supply storage through the
 * abstract item methods.
 */
package com.lanbedex.dm.framework.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.ui.ClickChecker;

import java.util.Collection;
import java.util.List;

/**
 * Generic adapter class for lists. Contains default implementations for various interfaces.
 */
public abstract class BaseDetailAdapter<ITEM> extends RecyclerView.Adapter<DetailItemViewHolder<ITEM>> implements ItemTouchHelperAdapter {

    private OnItemClickListener<ITEM> onItemClickListener;
    /**
     * One checker per adapter, reached through canClickCheck, so its state is shared by all rows
     * of that adapter.
     */
    private final ClickChecker clickChecker = new ClickChecker();

    private int selectedPosition = -1;
    /**
     * Kept so the row that lost the selection can be rebound; subclasses may read or reset it.
     */
    private int previousSelectedPosition = -1;

    @Override
    public void onBindViewHolder(final DetailItemViewHolder<ITEM> holder, final int position) {
        final ITEM item = getItem(position);
        holder.bindData(item, position);
        // Selection is applied after bindData, so bindData cannot override it.
        holder.itemView.setSelected(isItemSelected(item, position));
    }

    /**
     * Returns true if item selected flag should be set on this item
     */
    protected boolean isItemSelected(final ITEM item, final int position) {
        return getSelectedPosition() == position;
    }

    public void setSelectedPosition(final int selectedPosition) {
        // Both the old and new rows are rebound so the highlight moves: going from 2 to 5 notifies
        // rows 2 and 5.
        previousSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        notifyItemChanged(previousSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }


    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int getPreviousSelectedPosition() {
        return previousSelectedPosition;
    }

    public void setPreviousSelectedPosition(int pos){
        previousSelectedPosition = pos;
    }

    public ITEM getSelectedItem() {
        // NO_POSITION is -1, the same as the starting value, so this returns null until a row is
        // selected.
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        return getItem(selectedPosition);
    }

    public abstract ITEM getItem(final int position);

    public abstract void updateAll(Collection<ITEM> items);

    public abstract void removeItem(ITEM item);

    public abstract void removeItemAt(int position);

    public abstract boolean updateItem(ITEM item);

    public abstract void clear();

    public abstract void addAllItems(List<ITEM> newItems);

    public abstract void addItem(ITEM newItem);

    public abstract int indexOf(final ITEM item);

    @Override
    public boolean isRowSwipeable(final int position) {
        return true;
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
    }

    @Override
    public void onItemDismiss(final int position) {
        // A swipe deletes the item outright unless a subclass overrides this.
        removeItemAt(position);
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public Bitmap getDismissIconForPosition(final int position) {
        return null;
    }

    @Override
    public int getDismissColorForPosition(final int position) {
        return Color.RED;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void setOnItemClickListener(final OnItemClickListener<ITEM> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener<ITEM> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    protected boolean canClickCheck() {
        return clickChecker.canClickCheck();
    }

    public interface OnItemClickListener<ITEM> {
        void onClick(ITEM item);
    }

}
