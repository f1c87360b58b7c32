package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.upload.Uploadable;

import java.util.List;

/**
 * Utility class that wraps a list and lets us set an item of that list as "selected".
 */
public class ListWithSelection<T extends Uploadable> {


    /**
     * Held by reference, not copied, so outside changes to the list show through getList and
     * setSelected(long).
     */
    private final List<T> list;
    private T selectedItem = null;


    /**
     * Constructor.
     *
     * @param genericList list with selection will use this list internally
     */
    public ListWithSelection(List<T> genericList) {
        this.list = genericList;
    }


    /**
     * Set an item as selected.
     */
    public void setSelected(T selectedItem) {
        this.selectedItem = selectedItem;
    }


    /**
     * Returns the selected item. Can be null if none is selected.
     */
    public T getSelection() {
        return selectedItem;
    }

    /**
     * Returns {@code true} if the provided item is selected.
     */
    public boolean isSelected(T item) {
        // Compares by identity, so an equal but distinct object does not count as selected.
        return selectedItem == item;
    }


    /**
     * Get internally referenced list.
     */
    public List<T> getList() {
        return list;
    }


    /**
     * Mark an item selected by supplying its internal ID.
     */
    public void setSelected(long internalId) {
        // Cleared first so an unknown ID or a null list leaves nothing selected.
        selectedItem = null;
        if (list != null) {
            // No break: if several items share the ID, the last match stays selected.
            for (T item : list) {
                if (item.getInternalID() == internalId) {
                    setSelected(item);
                }
            }
        }
    }
}
