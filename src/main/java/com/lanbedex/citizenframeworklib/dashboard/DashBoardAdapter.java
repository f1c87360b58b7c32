/*
 * Adapts dashboard rows into a card list. Rows are matched by dashboard ID when the list is
 * diffed. Each row is bound by a DashboardItemViewHolder inflated from dashboard_item, which
 * receives the card padding read once when the adapter is built.
 */
package com.lanbedex.citizenframeworklib.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.DashboardRow;

public class DashBoardAdapter extends BaseDMAdapter<DashboardRow> {
  private final int bottomPadding;

  public DashBoardAdapter(Context context) {
    super(context, new DiffUtil.ItemCallback<DashboardRow>() {
      @Override
      public boolean areItemsTheSame(DashboardRow oldItem, DashboardRow newItem) {
        return oldItem.getDashboardID() == newItem.getDashboardID();
      }

      @Override
      public boolean areContentsTheSame(DashboardRow oldItem, DashboardRow newItem) {
        // This is always false, so DiffUtil treats every row with a matching ID as changed and
        // rebinds it on each list update.
        return false;
      }
    });
    this.bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.card_padding);
  }

  @NonNull
  @Override
  public BaseDMViewHolder<DashboardRow> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the item view itself.
    View view = getLayoutInflater().inflate(R.layout.dashboard_item, parent, false);
    return new DashboardItemViewHolder(view, this.bottomPadding);
  }
}
