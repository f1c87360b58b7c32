/*
 * Supplies RecyclerView rows for a list of DynamicScreenItem objects. The base adapter is given a
 * DiffUtil callback that matches items by their dynamic screen data ID. Every row is built by
 * DynamicScreenViewHolder from the same two screen definitions and click listener held here. Those
 * three values are fixed when the adapter is built, so every holder it creates formats and handles
 * clicks the same way.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.db.DynamicScreenItem;

/**
 * Adapter for dynamic screen items.
 */
public class DynamicScreenAdapter extends BaseDMAdapter<DynamicScreenItem> {
    private final DynamicScreenData viewDynamicScreenData;
    private final DynamicScreenData listDynamicScreenData;
    private final OnRowClickListener onRowClickListener;

    DynamicScreenAdapter(final Context context,
                         final DynamicScreenData viewDynamicScreenData,
                         final DynamicScreenData listDynamicScreenData,
                         final OnRowClickListener onRowClickListener) {
        // DiffUtil uses this callback to tell whether an old and a new item are the same entry,
        // and whether that entry has changed.
        super(context, new DiffUtil.ItemCallback<DynamicScreenItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull DynamicScreenItem oldItem, @NonNull DynamicScreenItem newItem) {
                // Two items count as the same entry when their data IDs are equal. This lets
                // DiffUtil animate moves instead of treating each row as removed and added.
                return  oldItem.getDynamicScreenDataID().equals(newItem.getDynamicScreenDataID());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DynamicScreenItem oldItem, @NonNull DynamicScreenItem newItem) {
                // Reports every matched pair as changed, so each item still in the list is rebound
                // on every update. A row therefore always shows fresh text even when its ID has
                // not changed.
                return false;
            }
        });

        this.viewDynamicScreenData = viewDynamicScreenData;
        this.listDynamicScreenData = listDynamicScreenData;
        this.onRowClickListener = onRowClickListener;
    }

    @NonNull
    @Override
    public BaseDMViewHolder<DynamicScreenItem> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = getLayoutInflater().inflate(R.layout.row_list, parent, false);
        return new DynamicScreenViewHolder(view, viewDynamicScreenData, listDynamicScreenData, onRowClickListener);
    }

    /**
     * Receives the item of a tapped row. DynamicScreenViewHolder only wires up taps when the view
     * screen definition has fields.
     */
    interface OnRowClickListener {
        void onRowClick(DynamicScreenItem item);
    }
}
