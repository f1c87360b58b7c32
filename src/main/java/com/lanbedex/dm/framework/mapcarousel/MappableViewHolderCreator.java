package com.lanbedex.dm.framework.mapcarousel;

import android.content.Context;
import android.view.ViewGroup;

import com.lanbedex.dm.framework.ui.fragments.MapFragment;

/**
 * Convenience interface for inline creation of {@link MappableViewHolder}s.
 *
 * @param <ITEM> Type of the mappable item shown by the created view holders.
 */
public interface MappableViewHolderCreator<ITEM extends MapFragment.Mappable> {

    /**
     * Creates a new {@link MappableViewHolder} to display items of the given type.
     * @param context           Current context.
     * @param parent            Parent {@link ViewGroup}.
     * @return New {@link MappableViewHolder}.
     */
    public MappableViewHolder<ITEM> createViewHolder(Context context, ViewGroup parent);
}
