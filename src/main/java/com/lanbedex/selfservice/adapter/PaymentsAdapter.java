/*
 * Shows PaymentListData rows in a RecyclerView and routes row clicks to a listener supplied by the
 * caller. The diff callback identifies rows by internal ID, and each view holder that is created
 * receives the same listener.
 */
package com.lanbedex.selfservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.selfservice.cases.payments.OnRowClickListener;
import com.lanbedex.selfservice.cases.payments.PaymentListData;
import com.lanbedex.selfservice.cases.payments.PaymentViewHolder;
import com.lanbedex.selfservice.lib.R;

public class PaymentsAdapter extends BaseDMAdapter<PaymentListData> {

  private final OnRowClickListener onRowClickListener;

  public PaymentsAdapter(
      final Context context, final OnRowClickListener onRowClickListener) {
    super(context, new DiffUtil.ItemCallback<PaymentListData>() {
      @Override
      public boolean areItemsTheSame(final PaymentListData oldItem, final PaymentListData newItem) {
        return oldItem.getInternalID() == newItem.getInternalID();
      }

      @Override
      public boolean areContentsTheSame(final PaymentListData oldItem, final PaymentListData newItem) {
        // Always false, so matched rows are rebound on every list update even when unchanged.
        return false;
      }
    });
    this.onRowClickListener = onRowClickListener;
  }

  @Override
  public BaseDMViewHolder<PaymentListData> onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // viewType is ignored, so every row uses row_list. Passing false leaves attaching the view to
    // the RecyclerView.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.row_list, parent, false);
    return new PaymentViewHolder(view, onRowClickListener);
  }
}
