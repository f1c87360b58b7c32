/*
 * Shows selectable cases in a RecyclerView, ordered by reference, and tracks one selected case by
 * its internal ID. The constructor loads the given cases into a SortedList whose callback decides
 * order and identity, and each row is bound through the view holder. A row click moves the stored
 * selection ID, rebinds only the old and new selected rows, then reports the clicked case to the
 * listener. The selection lives only in this adapter: it is set by the constructor argument and
 * changed only by clicks.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.selectablecases.SelectableCase;
import com.lanbedex.dm.framework.utils.CaseUtil;

import java.util.List;

public class CaseSelectAdapter extends RecyclerView.Adapter<CaseSelectAdapter.CaseSelectViewHolder> {

    private final Context context;
    private final SortedList<SelectableCase> cases;
    private final OnItemClickListener onItemClickListener;
    /**
     * Internal ID of the highlighted case, compared with each row's ID at bind time; an ID that
     * matches no row leaves nothing highlighted.
     */
    private long selectedItemID;

    public interface OnItemClickListener {
        void onClick(SelectableCase selectedCase);
    }

    public CaseSelectAdapter(Context context, List<SelectableCase> cases, long selectedItemID, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.selectedItemID = selectedItemID;
        this.cases = new SortedList<>(SelectableCase.class,
                new SortedDetailAdapter.DMSortListCallback<SelectableCase>(this) {
                    @Override
                    public int compare(SelectableCase a, SelectableCase b) {
                        // A null reference sorts ahead of every other case, and the rest use
                        // case-sensitive String order, so references null, "b", "A" end up as
                        // null, "A", "b".
                        String aReference = a.getReference();
                        String bReference = b.getReference();
                        if (aReference == null && bReference == null) {
                            return 0;
                        }
                        if (aReference == null) {
                            return -1;
                        }
                        if (bReference == null) {
                            return 1;
                        }
                        return aReference.compareTo(bReference);
                    }

                    @Override
                    public boolean areContentsTheSame(SelectableCase oldItem, SelectableCase newItem) {
                        // Always false, so SortedList treats a matching case that is added again
                        // as changed rather than skipping it.
                        return false;
                    }

                    @Override
                    public boolean areItemsTheSame(SelectableCase item1, SelectableCase item2) {
                        // Identity is the internal ID alone, so two case objects with the same ID
                        // count as the same item.
                        return item1.getInternalID() == item2.getInternalID();
                    }
                });
        this.cases.addAll(cases);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CaseSelectAdapter.CaseSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.row_case_select, parent, false);
        return new CaseSelectViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull CaseSelectAdapter.CaseSelectViewHolder holder, int position) {
        holder.bindTo(cases.get(position));
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }

    class CaseSelectViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView avatarView;

        CaseSelectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.row_case_select_reference);
            avatarView = itemView.findViewById(R.id.row_case_select_image);

            itemView.setOnClickListener(v -> {
                int index = getAdapterPosition();
                SelectableCase selectedCase = cases.get(index);
                // The previous ID is kept so that row can be redrawn without its highlight once
                // the new ID is stored.
                long oldSelectedItemID = selectedItemID;
                selectedItemID = selectedCase.getInternalID();
                // Refresh the previously and the newly selected rows
                for (int i = 0; i < getItemCount(); i++) {
                    long itemID = cases.get((i)).getInternalID();
                    // When the already selected row is clicked again, both IDs match that one row,
                    // so it is notified only once.
                    if ((oldSelectedItemID == itemID) || (selectedItemID == itemID)){
                        notifyItemChanged(i);
                    }
                }
                // The listener runs after the selection is stored and the rows are marked for
                // rebinding.
                onItemClickListener.onClick(selectedCase);
            });
        }

        void bindTo(SelectableCase selectableCase) {
            // The selected flag drives both the row's selected state and how the case photo is
            // drawn.
            boolean isSelectedItem = selectedItemID == selectableCase.getInternalID();
            itemView.setSelected(isSelectedItem);
            nameView.setText(selectableCase.getReference());

            ImageRelatable imageRelatable = selectableCase.getImageRelatable();
            // Without an image source the avatar is removed from the layout rather than left
            // blank.
            if (imageRelatable == null) {
                avatarView.setVisibility(View.GONE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
                CaseUtil.setCasePhoto(context, imageRelatable, avatarView, isSelectedItem);
            }
        }
    }

}
