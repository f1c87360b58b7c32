/*
 * Shows phone numbers as a sorted list of rows, each with a label, the number and an optional
 * description. Rows are ordered by server order, then by internal ID. A tap passes the row's
 * PhoneNumber to the listener given at construction, and taps coming less than half a second after
 * the last handled one are ignored.
 */
package com.lanbedex.dm.framework.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.PhoneNumber;
import com.lanbedex.dm.framework.utils.DMServerOrderComparator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class ClientPhoneNumberAdapter extends SortedDetailAdapter<PhoneNumber> {

    private final OnPhoneNumberClickListener onPhoneNumberClickListener;

    public ClientPhoneNumberAdapter(List<PhoneNumber> phoneNumbers,
                                    OnPhoneNumberClickListener onPhoneNumberClickListener) {
        super(phoneNumbers);
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
    }

    @Override
    public DetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneNumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_client_phone_numbers, parent, false));
    }

    @Override
    protected SortedList<PhoneNumber> createSortedList() {
        return new SortedList<PhoneNumber>(PhoneNumber.class, new DMSortListCallback<PhoneNumber>(this) {

            @Override
            public int compare(PhoneNumber o1, PhoneNumber o2) {
                // Ties on server order fall back to internal ID, highest first: with IDs 5 and 9
                // this returns 1 when o1 is 5, so 9 sorts ahead.
                int serverOrder = new DMServerOrderComparator().compare(o1.getOrder(), o2.getOrder());
                if (serverOrder == 0) {
                    long o1InternalID = o1.getInternalID();
                    long o2InternalID = o2.getInternalID();
                    return o1InternalID < o2InternalID ? 1 : o1InternalID == o2InternalID ? 0 : -1;
                }
                return serverOrder;
            }

            @Override
            public boolean areItemsTheSame(PhoneNumber phoneNumber1, PhoneNumber phoneNumber2) {
                return phoneNumber1.getInternalID() == phoneNumber2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(PhoneNumber phoneNumber1, PhoneNumber phoneNumber2) {
                // Always reporting a change means every update of a matching item rebinds its row.
                return false;
            }
        });
    }

    public class PhoneNumberViewHolder extends DetailItemViewHolder<PhoneNumber> {

        private final TextView phoneNumberView;
        private final TextView labelView;
        private final TextView descriptionView;
        /**
         * Minimum gap in milliseconds between two handled clicks.
         */
        private static final int CLICK_DELAY = 500;

        PhoneNumberViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.row_client_phone_label);
            phoneNumberView = itemView.findViewById(R.id.row_client_phone_number);
            descriptionView = itemView.findViewById(R.id.row_client_phone_description);

            itemView.setClickable(true);
            itemView.setOnClickListener(v -> {
                // A row being removed or not yet laid out has no position, so the click is dropped
                // rather than looking up item -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                long now = new Date().getTime();
                // lastClickTime belongs to the adapter, so the gap applies across all rows: a tap
                // at 1000 ms is handled, a tap on another row at 1300 ms is ignored, and one at
                // 1600 ms is handled.
                if (now - lastClickTime > CLICK_DELAY) {
                    lastClickTime = now;
                    final PhoneNumber phoneNumber = getItem(getAdapterPosition());
                    onPhoneNumberClickListener.onClick(phoneNumber);
                }
            });
        }

        @Override
        public void bindData(PhoneNumber phoneNumber, int color) {
            phoneNumberView.setText(phoneNumber.getPhoneNumber());
            labelView.setText(phoneNumber.getLocalisedPhoneType());

            String description = phoneNumber.getDescription();
            // Visibility is set in both branches because a recycled row may keep the state left by
            // an earlier number.
            if (StringUtil.isNullOrEmpty(description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnPhoneNumberClickListener {
        void onClick(PhoneNumber phoneNumber);
    }

    /**
     * Time of the last handled click in epoch milliseconds; starting at zero lets the first click
     * through.
     */
    private long lastClickTime = 0;

}
