/*
 * Base adapter that CollapsibleList requires from generateAdapter. Subclasses pass a DiffUtil
 * callback and bind their own holders, and ListAdapter diffs each submitted list.
 */
package com.lanbedex.dm.framework.collapsiblelist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CollapsibleListAdapter<ITEM, VIEW_HOLDER extends RecyclerView.ViewHolder> extends ListAdapter<ITEM, VIEW_HOLDER> {
    protected CollapsibleListAdapter(@NonNull DiffUtil.ItemCallback<ITEM> diffCallback) {
        super(diffCallback);
    }
}
