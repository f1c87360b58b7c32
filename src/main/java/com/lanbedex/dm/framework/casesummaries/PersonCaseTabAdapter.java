/*
 * Shows a person's case summary rows in a RecyclerView, kept ordered by a SortedList, and reports
 * row taps to a listener the caller supplies. The rows go to the SortedDetailAdapter base
 * constructor. createSortedList orders them by server order, then by descending id.
 * onCreateViewHolder inflates one row layout per holder, and CaseViewHolder writes reference,
 * status and type text into it.
 */
package com.lanbedex.dm.framework.casesummaries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.utils.DMServerOrderComparator;

import java.util.List;

public class PersonCaseTabAdapter extends SortedDetailAdapter<CaseSummaryRow> {

    public interface OnCaseClickListener {
        void onClick(CaseSummaryRow caseObject);
    }

    private final OnCaseClickListener listener;

    public class CaseViewHolder extends DetailItemViewHolder<CaseSummaryRow> {
        private final TextView referenceView;
        private final TextView statusView;
        private final TextView typeView;

        public CaseViewHolder(View itemView) {
            super(itemView);
            referenceView = itemView.findViewById(R.id.case_reference);
            statusView = itemView.findViewById(R.id.case_status);
            typeView = itemView.findViewById(R.id.case_type);
            itemView.setOnClickListener(v -> {
                // A tap can arrive while the holder has no adapter position, for example during a
                // removal; without this guard getItem would be called with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                CaseSummaryRow item = getItem(getAdapterPosition());
                listener.onClick(item);
            });
        }

        @Override
        public void bindData(CaseSummaryRow caseSummaryRow, int position) {
            referenceView.setText(caseSummaryRow.getReference());
            statusView.setText(caseSummaryRow.getStatus());
            typeView.setText(caseSummaryRow.getType());
        }
    }

    public PersonCaseTabAdapter(List<CaseSummaryRow> rows, OnCaseClickListener listener) {
        super(rows);
        this.listener = listener;
    }

    @Override
    protected SortedList<CaseSummaryRow> createSortedList() {
        return new SortedList<>(CaseSummaryRow.class, new DMSortListCallback<CaseSummaryRow>(PersonCaseTabAdapter.this) {
            @Override
            public int compare(CaseSummaryRow o1, CaseSummaryRow o2) {
                // When the server order comparison gives 0, the id tie-break decides; with ids 5
                // and 9, Long.compare(9, 5) is positive, so id 9 is placed first.
                DMServerOrderComparator serverOrderComparator = new DMServerOrderComparator();
                int serverOrderResult = serverOrderComparator.compare(o1.getOrder(), o2.getOrder());
                if (serverOrderResult == 0) {
                    long o1Id = o1.getId();
                    long o2Id = o2.getId();
                    // same server order: descending by id
                    return Long.compare(o2Id, o1Id);
                }
                return serverOrderResult;
            }

            @Override
            public boolean areItemsTheSame(CaseSummaryRow item1, CaseSummaryRow item2) {
                // Identity is the id alone, so the SortedList treats two rows with the same id as
                // one item.
                return item1.getId() == item2.getId();
            }

            @Override
            public boolean areContentsTheSame(CaseSummaryRow oldItem, CaseSummaryRow newItem) {
                // Returning false means any item the SortedList matches as the same is reported as
                // changed and bound again, so a new status text always shows.
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder<CaseSummaryRow> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_case_client, parent, false);
        return new CaseViewHolder(itemView);
    }
}
