/*
 * Lists CaseData items as cards in a RecyclerView; the base adapter handles diffing through the
 * callback given here.
 */
package com.lanbedex.selfservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.selfservice.lib.R;

public class CasesAdapter extends BaseDMAdapter<CaseData> {
  public CasesAdapter(final Context context) {
    super(context, new DiffUtil.ItemCallback<CaseData>() {
      @Override
      public boolean areItemsTheSame(
          final CaseData oldItem, final CaseData newItem) {
        // Two entries are the same case when their case IDs are equal by equals.
        return oldItem.getCaseID().equals(newItem.getCaseID());
      }

      @Override
      public boolean areContentsTheSame(
          final CaseData oldItem, final CaseData newItem) {
        // Returning false makes every matched case count as changed, so each list update rebinds
        // all of them.
        return false;
      }
    });
  }

  @Override
  public BaseDMViewHolder<CaseData> onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View view = getLayoutInflater().inflate(R.layout.case_card_item, parent, false);
    return new CasesViewHolder(view);
  }
}
