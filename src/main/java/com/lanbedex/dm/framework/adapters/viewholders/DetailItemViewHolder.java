/*
 * Base RecyclerView holder for detail rows of type ITEM. Subclasses fill their views in bindData
 * from the item and its adapter position.
 */
package com.lanbedex.dm.framework.adapters.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailItemViewHolder<ITEM> extends RecyclerView.ViewHolder {

  public DetailItemViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void bindData(ITEM item, int position);
}
