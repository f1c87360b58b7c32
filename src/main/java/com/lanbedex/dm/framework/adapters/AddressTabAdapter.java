package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.listeners.MapClickListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

/**
 * AddressTabAdapter shows a sorted list of {@link Address} items.
 */
public class AddressTabAdapter extends SortedDetailAdapter<Address> {

    public AddressTabAdapter(List<Address> items) {
        super(items);
    }

    /**
     * Create a {@link SortedList} with custom behaviour for how the elements are compared.
     *
     * @return a {@link SortedList} for {@link Address}.
     */
    @Override
    protected SortedList<Address> createSortedList() {
        // Order is set by compare; identity and change detection are set by the two item callbacks
        // below.
        return new SortedList<>(
                Address.class,
                new SortedDetailAdapter.DMSortListCallback<Address>(this) {

                    @Override
                    public int compare(Address lhs, Address rhs) {
                        // Rows with a start date come first, newest first, and rows without one go
                        // last.
                        String lhsStartDate = lhs.getStartDate();
                        String rhsStartDate = rhs.getStartDate();
                        if (lhsStartDate == null) {
                            if (rhsStartDate == null) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } else if (rhsStartDate == null) {
                            return -1;
                        } else {
                            // Both have dates, compare on date string, latest first
                            return rhsStartDate.compareTo(lhsStartDate);
                        }
                    }

                    @Override
                    public boolean areItemsTheSame(Address item1, Address item2) {
                        // Rows are identified by their address text, so two entries with the same
                        // text count as the same item, and a null address throws.
                        return item1.getAddress().equals(item2.getAddress());
                    }

                    @Override
                    public boolean areContentsTheSame(Address oldItem, Address newItem) {
                        // Always false, so every matched item is treated as changed and rebound on
                        // update.
                        return false;
                    }
                });
    }

    /**
     * {@link AddressViewHolder} creates the view holder for {@link AddressTabAdapter}.
     */
    public static class AddressViewHolder extends DetailItemViewHolder<Address> {
        private final TextView typeView;
        private final TextView datesView;
        private final TextView addressView;
        private final TextView descriptionView;

        /**
         * @param itemView {@link View} to make up the this ViewHolder
         */
        public AddressViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.row_address_type);
            datesView = itemView.findViewById(R.id.row_address_dates);
            addressView = itemView.findViewById(R.id.row_address_text);
            descriptionView = itemView.findViewById(R.id.row_address_description);
        }

        @Override
        public void bindData(Address item, int position) {
            Context context = itemView.getContext();

            String datesDetailTemplate = context.getString(R.string.person_details_addresses_dates);
            String startDateString = item.getStartDate();
            String endDateString = item.getEndDate();
            // If both dates are null or blank, hide the view
            if (StringUtil.isNullOrEmpty(startDateString) && StringUtil.isNullOrEmpty(endDateString)) {
                datesView.setVisibility(View.GONE);
            } else {
                // Work out whether the startDate or endDate exists and handle it accordingly
                String datesText;
                if (startDateString != null && !startDateString.trim().isEmpty()) {
                    String startDateFormatted = DateUtil.getSystemFormattedHumanReadableDate(context, DateUtil.parseISODateString(startDateString));
                    // Replace the placeholder in the template with the formatted date
                    datesText = datesDetailTemplate.replace("((START DATE))", startDateFormatted);
                } else {
                    // Replace with blank string
                    datesText = datesDetailTemplate.replace("((START DATE))", "");
                }

                if (endDateString != null && !endDateString.trim().isEmpty()) {
                    String endDateFormatted = DateUtil.getSystemFormattedHumanReadableDate(context, DateUtil.parseISODateString(item.getEndDate()));
                    datesText = datesText.replace("((END DATE))", endDateFormatted);
                } else {
                    datesText = datesText.replace("((END DATE))", "");
                }

                datesView.setText(datesText);
                datesView.setVisibility(View.VISIBLE);
            }

            // Address Type
            if (!StringUtil.isNullOrEmpty(item.getLocalisedAddressType())) {
                // The type view is cleared when the type is empty, so a recycled holder does not
                // keep the previous row's text.
                typeView.setText(item.getLocalisedAddressType());
            } else {
                typeView.setText("");
            }

            // Address Title - uses the address text
            addressView.setText(item.getAddress());
            if (!StringUtil.isNullOrEmpty(item.getAddress())) {
                // The location holds only the address text; the remaining arguments are null, null
                // and 0L.
                DMLocation addressLocation = new DMLocation(item.getAddress(), null, null, 0L);
                // Clickable state and accent colour are never reset for an empty address, so a
                // recycled view may keep them.
                addressView.setClickable(true);
                addressView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                // Pass in the location to the map click listener
                MapClickListener listener = new MapClickListener(context, addressLocation);
                addressView.setOnClickListener(listener);
            }

            // Address Description
            String addressDescription = item.getDescription();
            if (StringUtil.isNullOrEmpty(addressDescription)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(addressDescription);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public DetailItemViewHolder<Address> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView can add the inflated row itself.
        return new AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_address, viewGroup, false));
    }
}
