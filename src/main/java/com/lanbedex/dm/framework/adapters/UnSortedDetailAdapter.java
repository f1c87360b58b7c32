/*
 * Holds a detail list's items in a plain list, in the order they are given, and sends the matching
 * RecyclerView notification after each change. Items are found with equals, so updateItem and
 * removeItem act on the first equal item.
 */
package com.lanbedex.dm.framework.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Detail list adapter that keeps its items in the order they are given.
 */
public abstract class UnSortedDetailAdapter<ITEM> extends BaseDetailAdapter<ITEM> {

    /**
     * The adapter's own list: the constructor copies the given items in, so later changes to the
     * caller's list are not shown.
     */
    private final List<ITEM> items = new ArrayList<>();

    public UnSortedDetailAdapter(List<ITEM> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ITEM getItem(int position) {
        return items.get(position);
    }

    @Override
    public void updateAll(Collection<ITEM> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(ITEM item) {
        int index = items.indexOf(item);
        // An item that is not in the list is ignored.
        if (index != -1) {
            removeItemAt(index);
        }
    }

    @Override
    public void removeItemAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean updateItem(ITEM item) {
        int index = items.indexOf(item);
        if (index == -1) {
            return false;
        }
        // The item replaces the equal one in its place; the row keeps its position.
        items.set(index, item);
        notifyItemChanged(index);
        return true;
    }

    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addAllItems(List<ITEM> newItems) {
        // start is read before adding, so the notified range covers only the new rows. For
        // example, 3 existing items plus 2 new ones notify rows 3 and 4.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    @Override
    public void addItem(ITEM newItem) {
        items.add(newItem);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int indexOf(ITEM item) {
        return items.indexOf(item);
    }
}
