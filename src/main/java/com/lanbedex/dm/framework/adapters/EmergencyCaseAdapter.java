/*
 * Shows emergency cases in a sorted list ordered by creation date, in the direction given by the
 * sort key, and tracks one selected case by internal ID. A selection change notifies the rows of
 * both the old and the new selection and records their positions for callers. isItemSelected
 * answers by comparing each case with the stored ID. Each row binds an EmergencyCaseRowViewModel
 * through data binding and reports clicks to an optional listener.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.databinding.RowEmergencyCaseBinding;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class EmergencyCaseAdapter extends SortedDetailAdapter<EmergencyCase> {

    private final Context context;
    private final LayoutInflater inflater;

    private OnEmergencyClickListener onEmergencyClickListener;

    /**
     * -1 means no selection; both positions start at -1 until a matching row is found.
     */
    private long selectedID = -1;
    private int oldSelectedPosition = -1;
    private int newSelectedPosition = -1;

    public EmergencyCaseAdapter(Context context, List<EmergencyCase> emergencies, OnEmergencyClickListener onEmergencyClickListener) {
        super(emergencies);
        this.context = context;
        this.onEmergencyClickListener = onEmergencyClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected SortedList<EmergencyCase> createSortedList() {
        return new SortedList<>(EmergencyCase.class, new DMSortListCallback<EmergencyCase>(this) {
            @Override
            public int compare(EmergencyCase item1, EmergencyCase item2) {
                // A null, empty or "newest" sort key sorts newest first by swapping the arguments;
                // any other key sorts oldest first.
                String sortKey = getSortKey();

                int dateComparison;
                if (StringUtil.isNullOrEmpty(sortKey) || sortKey.equals("newest")) {
                    dateComparison = dateComparison(item2, item1);
                } else {
                    dateComparison = dateComparison(item1, item2);
                }
                // Equal dates, or a date that could not be parsed, fall back to comparing
                // reference strings, so getReference must not return null.
                if (dateComparison == 0) {
                    return item1.getReference().compareTo(item2.getReference());
                }

                return dateComparison;
            }

            private int dateComparison(EmergencyCase item1, EmergencyCase item2) {
                Date date1 = DateUtil.parseUTCDateTimeString(item1.getCreatedDateTime());
                Date date2 = DateUtil.parseUTCDateTimeString(item2.getCreatedDateTime());

                // When either date fails to parse, the pair is treated as equal-dated.
                return (date1 == null || date2 == null) ? 0 : date1.compareTo(date2);
            }

            @Override
            public boolean areItemsTheSame(EmergencyCase item1, EmergencyCase item2) {
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(EmergencyCase item1, EmergencyCase item2) {
                // Always false, so SortedList reports every matched case as changed.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public DetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmergencyCaseViewHolder(RowEmergencyCaseBinding.inflate(inflater, parent, false));
    }

    public void setSelectedID(long selectedID) {
        long oldSelectedID = this.selectedID;
        this.selectedID = selectedID;

        // Scans every row and notifies both the new and the old selection; if they are the same
        // case, that row is notified twice. A position is only overwritten when a match is found.
        int count = getItemCount();
        for (int i = 0; i < count; ++i) {
            EmergencyCase emergencyCase = getItem(i);
            if (emergencyCase.getInternalID() == selectedID) {
                notifyItemChanged(i);
                newSelectedPosition = i;
            }
            if (emergencyCase.getInternalID() == oldSelectedID) {
                notifyItemChanged(i);
                oldSelectedPosition = i;
            }
        }
    }

    public long getSelectedID() {
        return selectedID;
    }

    public int getNewSelectedPosition() {
        return newSelectedPosition;
    }

    public int getOldSelectedPosition() {
        return oldSelectedPosition;
    }

    @Override
    protected boolean isItemSelected(EmergencyCase item, int pos) {
        return item.getInternalID() == selectedID;
    }

    public void setSelectedItem(EmergencyCase selectedItem) {
        // Clearing first runs the scan with -1, which can record the old row's position. Both
        // positions are then reset to -1 so callers see no selection.
        if (selectedItem == null) {
            setSelectedID(-1);
            oldSelectedPosition = -1;
            newSelectedPosition = -1;
        } else {
            setSelectedID(selectedItem.getInternalID());
        }
    }

    public class EmergencyCaseViewHolder extends DetailItemViewHolder<EmergencyCase> {

        private final RowEmergencyCaseBinding binding;

        public EmergencyCaseViewHolder(RowEmergencyCaseBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

            View.OnClickListener clickListener = v -> {
                // Ignores clicks when the row has no adapter position or no listener is set.
                // Otherwise the case is read at click time from the current position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (onEmergencyClickListener != null) {
                    EmergencyCase selectedCase = getItem(getAdapterPosition());
                    onEmergencyClickListener.onClick(selectedCase);
                }
            };
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void bindData(EmergencyCase item, int position) {
            // A fresh view model is built on each bind, and executePendingBindings applies it at
            // once rather than on the next frame.
            binding.setViewModel(new EmergencyCaseRowViewModel(item));
            binding.executePendingBindings();
        }

    }

    public interface OnEmergencyClickListener {
        void onClick(EmergencyCase emergencyCase);
    }


}
