/*
 * Binds case rows to list items and sends taps to a listener. The adapter passes a DiffUtil
 * callback to its base class, and each view holder inflates the case_item layout. It decides the
 * click handling for each row when the row is bound. It shows the heading, subtitle and body
 * texts, and it shows a status icon only when the icon resolver is enabled. The listener's
 * isClickable decides, case by case, whether a row reacts to taps.
 */
package com.lanbedex.citizenframeworklib.cases;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.CaseData;

public class CaseAdapter extends BaseDMAdapter<CaseRow> {

    private final CaseClickListener caseClickListener;
    private final CaseStatusIconResolver caseStatusIconResolver;

    public CaseAdapter(
            Context context,
            CaseClickListener caseClickListener,
            CaseStatusIconResolver caseStatusIconResolver
    ) {
        super(context, new DiffUtil.ItemCallback<CaseRow>() {
            @Override
            public boolean areItemsTheSame(@NonNull CaseRow oldItem, @NonNull CaseRow newItem) {
                // Rows are matched by case ID, so a row whose ID survives a new list counts as the
                // same item.
                return oldItem.getOriginalData().getCaseID().equals(newItem.getOriginalData().getCaseID());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CaseRow oldItem, @NonNull CaseRow newItem) {
                // Because this always returns false, DiffUtil treats every matched row as changed,
                // so each submitted list rebinds all of them.
                return false;
            }
        });
        this.caseClickListener = caseClickListener;
        this.caseStatusIconResolver = caseStatusIconResolver;
    }

    @Override
    public BaseDMViewHolder<CaseRow> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.case_item, parent, false);
        return new CaseViewHolder(view, caseClickListener);
    }

    private class CaseViewHolder extends BaseDMViewHolder<CaseRow> {

        private final View rowView;
        private final TextView referenceView;
        private final TextView statusView;
        private final TextView otherPartyView;
        private final ImageView statusImageView;

        CaseViewHolder(View itemView, final CaseClickListener caseClickListener) {
            super(itemView);
            rowView = itemView.findViewById(R.id.case_item_row);
            referenceView = itemView.findViewById(R.id.case_item_reference);
            statusView = itemView.findViewById(R.id.case_item_status);
            otherPartyView = itemView.findViewById(R.id.case_item_other_party);
            statusImageView = itemView.findViewById(R.id.case_item_status_icon);
            // Icon visibility is fixed once, when the holder is created, from the resolver's
            // enabled flag. bindData checks the same flag before it sets an image, so a hidden
            // icon is never given one.
            if (caseStatusIconResolver.getEnabled()) {
                statusImageView.setVisibility(View.VISIBLE);
            } else {
                statusImageView.setVisibility(View.GONE);
            }

            // Default click handler reads the item at click time; bindData replaces it for
            // every row.
            rowView.setOnClickListener(v -> caseClickListener.onCaseClick(getItem(getAdapterPosition()).getOriginalData()));
        }

        @Override
        public void bindData(CaseRow caseRow, int position) {
            CaseData caseData = caseRow.getOriginalData();

            // Rows that are not clickable lose any click listener and their background is
            // cleared.
            if (caseClickListener.isClickable(caseData)) {
                // The lambda captures this row's caseData, so the click reports the data that was
                // bound rather than looking up the adapter position.
                rowView.setOnClickListener(v -> caseClickListener.onCaseClick(caseData));
            } else {
                rowView.setOnClickListener(null);
                rowView.setClickable(false);
                rowView.setBackgroundColor(Color.TRANSPARENT);
            }
            otherPartyView.setText(caseRow.getHeading());
            referenceView.setText(caseRow.getSubtitle());
            statusView.setText(caseRow.getBody());
            // The status string is mapped to a drawable resource ID by the resolver and set on the
            // icon.
            if (caseStatusIconResolver.getEnabled()) {
                String caseStatus = caseRow.getOriginalData().getCaseStatus();
                int iconResId = caseStatusIconResolver.resolve(caseStatus);
                statusImageView.setImageResource(iconResId);
            }
        }
    }

    /**
     * Case click listener
     */
    public interface CaseClickListener {
        /**
         * Asked once per bind. Returning false leaves the row with no listener, not clickable and
         * with a transparent background.
         */
        boolean isClickable(CaseData caseData);
        void onCaseClick(CaseData caseData);
    }
}
