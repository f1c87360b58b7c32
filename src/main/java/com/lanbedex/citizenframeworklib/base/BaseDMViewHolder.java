/*
 * Base view holder for framework list adapters that passes the row view to DetailItemViewHolder.
 */
package com.lanbedex.citizenframeworklib.base;

import android.view.View;

import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;

public abstract class BaseDMViewHolder<DATA_OBJECT> extends DetailItemViewHolder<DATA_OBJECT> {
    public BaseDMViewHolder(View view) {
        super(view);
    }
}
