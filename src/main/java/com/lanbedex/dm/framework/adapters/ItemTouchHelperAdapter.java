/*
 * Callbacks an adapter implements so the touch helper callback can ask which rows may be swiped,
 * report moves, dismissals and selection changes, and fetch the icon and colour painted behind a
 * row being swiped away.
 */
package com.lanbedex.dm.framework.adapters;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter side of {@link AdapterItemTouchHelperCallback}: which rows may be swiped away, what a
 * drag or swipe does, and how the dismiss background looks.
 */
public interface ItemTouchHelperAdapter {

    boolean isRowSwipeable(int position);

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    Bitmap getDismissIconForPosition(int position);

    int getDismissColorForPosition(int position);
}
