/*
 * Toggles expandable rows in place. The caller gives an adapter position, the item's expanded flag
 * is flipped, and the underlying adapter is told to redraw so the rows pick up the new state.
 */
package com.lanbedex.citizenframeworklib.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of ExpandableItem rows that expand and collapse in place.
 */
public class ExpandableListView extends ListView {

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Flips the expanded state of the item at the adapter position and redraws the rows; an
     * expanded item is scrolled into view.
     */
    public void toggleViewExpansion(int position) {
        // getItemAtPosition counts header rows, so the header count is added. With two headers,
        // adapter position 3 becomes list row 5.
        int listPosition = position + getHeaderViewsCount();
        // Every row item must be an ExpandableItem, or this cast throws.
        ExpandableItem<?> item = (ExpandableItem<?>) getItemAtPosition(listPosition);
        item.setExpanded(!item.isExpanded());

        ListAdapter adapter = getAdapter();
        // Once headers or footers are added, the list holds a wrapper adapter, so the change must
        // be reported to the wrapped adapter instead.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        if (item.isExpanded()) {
            smoothScrollToPosition(listPosition);
        }
    }
}
