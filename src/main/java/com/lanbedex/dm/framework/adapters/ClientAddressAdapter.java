/*
 * Shows a client's addresses in a RecyclerView, sorted by their order value and then by the newest
 * internal ID. The base class holds the sorted list built by createSortedList and passes each item
 * to AddressViewHolder.bindData. A row click passes the address at that position to the listener,
 * if there is one. Each row shows the address text, its localised type label and, when present, a
 * description.
 */
package com.lanbedex.dm.framework.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.utils.DMServerOrderComparator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class ClientAddressAdapter extends SortedDetailAdapter<Address> {

    public interface AddressClickListener {
        void onAddressClick(Address address);
    }

    /**
     * May be null, in which case clicks do nothing.
     */
    private AddressClickListener addressClickListener;

    public ClientAddressAdapter(List<Address> addresses, AddressClickListener addressClickListener) {
        super(addresses);
        this.addressClickListener = addressClickListener;
    }

    @Override
    protected SortedList<Address> createSortedList() {
        SortedList<Address> addressSortedList = new SortedList<Address>(Address.class,
                new SortedDetailAdapter.DMSortListCallback<Address>(this) {
                    @Override
                    public int compare(Address a, Address b) {
                        // Order values are compared with the server-order comparator first.
                        DMServerOrderComparator comparator = new DMServerOrderComparator();
                        int res = comparator.compare(a.getOrder(), b.getOrder());
                        if (res == 0) {
                            // if 0, then return the latest ID which is bigger based on reverse order
                            res = Long.compare(b.getInternalID(), a.getInternalID());
                        }
                        // For a with ID 4 and b with ID 9 at equal order, Long.compare(9, 4) is 1,
                        // so a sorts after b and ID 9 is listed first.
                        return res;
                    }

                    @Override
                    public boolean areContentsTheSame(Address oldItem, Address newItem) {
                        // Always false, so an address that is added again with the same ID is
                        // always treated as changed.
                        return false;
                    }

                    @Override
                    public boolean areItemsTheSame(Address item1, Address item2) {
                        // Identity rests on the internal ID alone.
                        return item1.getInternalID() == item2.getInternalID();
                    }
                });

        return addressSortedList;
    }

    @NonNull
    @Override
    public DetailItemViewHolder<Address> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.row_client_address, parent, false);
        return new AddressViewHolder(itemView);
    }

    public class AddressViewHolder extends DetailItemViewHolder<Address> {

        private final TextView labelView;
        private final TextView addressView;
        private final TextView descriptionView;

        AddressViewHolder(View itemView) {
            super(itemView);
            this.labelView = itemView.findViewById(R.id.row_client_address_label);
            this.addressView = itemView.findViewById(R.id.row_client_address_content);
            this.descriptionView = itemView.findViewById(R.id.row_client_address_description);

            itemView.setOnClickListener(v -> {
                // Clicks that arrive while the row has no adapter position are dropped before any
                // item lookup.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (addressClickListener != null) {
                    // The position is read again here, so the listener gets the address at that
                    // position at the time of the click.
                    addressClickListener.onAddressClick(ClientAddressAdapter.this.getItem(getAdapterPosition()));
                }
            });
        }

        @Override
        public void bindData(Address address, int position) {
            String addressText = address.getAddress();
            addressView.setText(addressText);

            String addressTypeText = address.getLocalisedAddressType();
            labelView.setText(addressTypeText);

            String addressDescriptionText = address.getDescription();
            // A null or empty description is hidden, so a recycled row never keeps an earlier
            // address's description.
            if (StringUtil.isNullOrEmpty(addressDescriptionText)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(addressDescriptionText);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

}
