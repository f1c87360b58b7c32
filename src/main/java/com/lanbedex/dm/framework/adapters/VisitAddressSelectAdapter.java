/*
 * Lists the addresses a visit can use. Each row shows a label, the address text and its type, and
 * a round picture of the person the address belongs to. When there is no photo, the picture is an
 * initials badge whose colour comes from the item's gender code. updateItem swaps in a refreshed
 * Client and redraws that client's rows. A row tap hands that row's Address to the listener.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.databinding.RowClientAddressSelectBinding;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

/**
 * Addresses to pick for a visit, each with the name and picture of whom it belongs to.
 */
public class VisitAddressSelectAdapter extends RecyclerView.Adapter<VisitAddressSelectAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(Address address);
    }

    /**
     * One address row: the address, its owner's name (or a label) and picture.
     */
    public static class AddressItem {
        private Address address;
        /**
         * The first and last names only build the initials badge; the name shown on the row is
         * displayText.
         */
        private String firstName;
        private String lastName;
        private String gender;
        private String displayText;
        /**
         * Source of the photo thumbnail; when it is null, the row shows only the initials badge.
         */
        private ImageRelatable imageRelatable;

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDisplayText() {
            return displayText;
        }

        public void setDisplayText(String displayText) {
            this.displayText = displayText;
        }

        public ImageRelatable getImageRelatable() {
            return imageRelatable;
        }

        public void setImageRelatable(ImageRelatable imageRelatable) {
            this.imageRelatable = imageRelatable;
        }
    }

    private final Context context;
    /**
     * Held as given, not copied; updateItem writes into this list.
     */
    private final List<AddressItem> addressItems;
    private final OnItemClickListener onItemClickListener;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;

    public VisitAddressSelectAdapter(Context context, List<AddressItem> addressItems, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.addressItems = addressItems;
        this.onItemClickListener = onItemClickListener;
        // Built once and reused for the initials badge of every row.
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
    }

    /**
     * Rebinds the rows of the client, e.g. once its picture is downloaded.
     */
    public void updateItem(Client client) {
        // Every row is checked, since one client can own several addresses; each matching row is
        // redrawn.
        for (int i = 0; i < addressItems.size(); i++) {
            ImageRelatable relatable = addressItems.get(i).getImageRelatable();
            // Only Client relatables take part, matched by internal ID; other kinds of
            // ImageRelatable are skipped.
            if (relatable instanceof Client && ((Client) relatable).getInternalID() == client.getInternalID()) {
                addressItems.get(i).setImageRelatable(client);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowClientAddressSelectBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressItem item = addressItems.get(position);
        holder.binding.rowClientAddressSelectName.setText(item.getDisplayText());
        // Every item needs an Address set, since its text and its type are both read here.
        holder.binding.rowClientAddressSelectAddress.setText(item.getAddress().getAddress());
        holder.binding.rowClientAddressSelectType.setText(item.getAddress().getLocalisedAddressType());

        // The unknown colour is the default, and it stays for a null or unmatched gender. For
        // example, "f" or "SX2" give the female colour, while "X" keeps the default.
        int colour = ContextCompat.getColor(context, R.color.allegation_unknown);
        if ("M".equalsIgnoreCase(item.getGender()) || "SX1".equalsIgnoreCase(item.getGender())) {
            colour = ContextCompat.getColor(context, R.color.allegation_male);
        } else if ("F".equalsIgnoreCase(item.getGender()) || "SX2".equalsIgnoreCase(item.getGender())) {
            colour = ContextCompat.getColor(context, R.color.allegation_female);
        }
        // The badge is built on every bind from the current item, so a recycled row never keeps
        // another person's initials.
        TextShapeDrawable initials = initialsDrawableBuilder.buildRound(
                StringUtil.getInitials(context, item.getFirstName(), item.getLastName()), colour);
        if (item.getImageRelatable() != null) {
            // The initials badge is passed to the thumbnail loader together with the image view.
            new BaseImageUtil().getPhotoThumbnail(context, item.getImageRelatable(), holder.binding.rowClientAddressSelectImage, false, initials);
        } else {
            // With no relatable, the badge is set at once; this also replaces any picture left
            // over from a recycled row.
            holder.binding.rowClientAddressSelectImage.setImageDrawable(initials);
        }
    }

    @Override
    public int getItemCount() {
        return addressItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final RowClientAddressSelectBinding binding;

        ViewHolder(RowClientAddressSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                // Ignores a tap on a row that no longer has an adapter position, for example while
                // it is being removed.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                onItemClickListener.onClick(addressItems.get(getAdapterPosition()).getAddress());
            });
        }
    }
}
