/*
 * Keeps a detail list's items in a SortedList and maps each adapter operation onto that list. The
 * callback built by the subclass orders the items and sends the row notifications. The constructor
 * stores the sort key before calling createSortedList, so the subclass can read the key there, and
 * only then loads the initial items.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.Collection;
import java.util.List;

/**
 * Detail list adapter over a {@link SortedList}; subclasses give the list's order and item identity
 * in {@link #createSortedList()}. The sort key, when set, can be read by that order.
 */
public abstract class SortedDetailAdapter<ITEM> extends BaseDetailAdapter<ITEM> {

    private final SortedList<ITEM> items;
    private String sortKey;

    public SortedDetailAdapter(Collection<ITEM> items) {
        this(items, null);
    }

    public SortedDetailAdapter(Collection<ITEM> items, String sortKey) {
        // Set before createSortedList runs, since the subclass may read the key while it builds
        // its list.
        this.sortKey = sortKey;
        this.items = createSortedList();
        // A null collection leaves the list empty.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    protected abstract SortedList<ITEM> createSortedList();

    public SortedList<ITEM> getItems() {
        return items;
    }

    public String getSortKey() {
        return sortKey;
    }

    /**
     * The new key orders the items added after it is set.
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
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
        // replaceAll works out the inserts, removals and changes against the current items through
        // the list's callback, so no full refresh is sent.
        items.replaceAll(newItems);
    }

    @Override
    public void removeItem(ITEM item) {
        // No notify call here, nor in the other mutators: the SortedList's callback reports each
        // change to the adapter.
        items.remove(item);
    }

    @Override
    public void removeItemAt(int position) {
        items.removeItemAt(position);
    }

    /**
     * Replaces the item's row; false when the item is not in the list.
     */
    @Override
    public boolean updateItem(ITEM item) {
        // SortedList.indexOf finds the item through the callback's compare and item-identity
        // checks, not through equals.
        int index = items.indexOf(item);
        if (index == SortedList.INVALID_POSITION) {
            return false;
        }
        // updateItemAt can move the row when the new item sorts to a different place.
        items.updateItemAt(index, item);
        return true;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void addAllItems(List<ITEM> newItems) {
        items.addAll(newItems);
    }

    @Override
    public void addItem(ITEM newItem) {
        items.add(newItem);
    }

    @Override
    public int indexOf(ITEM item) {
        return items.indexOf(item);
    }

    /**
     * Sorted list callback that passes the list's changes on to the adapter's notifications.
     */
    public abstract static class DMSortListCallback<T> extends SortedListAdapterCallback<T> {
        public DMSortListCallback(RecyclerView.Adapter<?> adapter) {
            // The adapter given here receives the insert, remove, move and change notifications
            // that the list produces.
            super(adapter);
        }
    }
}
