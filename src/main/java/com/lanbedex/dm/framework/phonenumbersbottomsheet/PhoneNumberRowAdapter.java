/*
 * Binds PhoneNumberRow items to row views that show a name, a phone type and a round thumbnail.
 * Each row starts with an initials placeholder in the row's default colour. When
 * updateImageRelatable gets a loaded image relatable, every matching row is updated in place and
 * redrawn. Tapping a row hands its number to PhoneNumberClickListener.
 */
package com.lanbedex.dm.framework.phonenumbersbottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.UnSortedDetailAdapter;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.models.PhoneNumberRow;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;

import java.util.List;

import org.raltalor.collect.android.utilities.PhoneNumberClickListener;
import org.raltalor.collect.android.views.TextShapeDrawable;

/**
 * Adapter for PhoneNumberBottomSheet. Display thumbnails, client names and phone number types,
 * with click using PhoneNumberClickListener.
 */
public class PhoneNumberRowAdapter extends UnSortedDetailAdapter<PhoneNumberRow> {

    /**
     * Built once from the context's resources and reused in every bind to draw the initials
     * placeholder.
     */
    private final TextShapeDrawable.IShapeBuilder initialsBuilder;

    private final LayoutInflater layoutInflater;

    public PhoneNumberRowAdapter(Context context, List<PhoneNumberRow> phoneNumberRows) {
        super(phoneNumberRows);
        this.initialsBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DetailItemViewHolder<PhoneNumberRow> onCreateViewHolder(@NonNull ViewGroup parent,
                                                   int viewType) {
        final View view = layoutInflater.inflate(R.layout.phone_number_bottom_sheet_row, parent, false);
        return new PhoneNumberRowViewHolder(view);
    }

    /**
     * Invoked when image relatables have been loaded, so their thumbnails can be displayed
     * in the list.
     */
    void updateImageRelatable(final ImageRelatable relatable) {
        // Every row is scanned instead of stopping at the first match, because one client with
        // several numbers owns several rows; matching uses equals, so the loaded object must
        // compare equal to the one already stored in the row.
        for (int row = 0; row < getItemCount(); row++) {
            final PhoneNumberRow phoneNumberRow = getItem(row);
            if (relatable.equals(phoneNumberRow.getImageRelatable())) {
                phoneNumberRow.setImageRelatable(relatable);
                // Only the changed position is rebound, which runs bindData again and requests the
                // new thumbnail.
                notifyItemChanged(row);
            }
        }
    }

    private class PhoneNumberRowViewHolder extends DetailItemViewHolder<PhoneNumberRow> {
        private final ImageView imageView;
        private final TextView nameView;
        private final TextView typeView;

        public PhoneNumberRowViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.phone_number_image);
            nameView = itemView.findViewById(R.id.phone_number_row_name);
            typeView = itemView.findViewById(R.id.phone_number_row_type);
            itemView.setOnClickListener(view -> {
                // The position is NO_POSITION while the holder is being removed or before a layout
                // pass, so such a tap is ignored rather than indexing with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                final PhoneNumberRow phoneNumberRow = getItem(getAdapterPosition());
                final PhoneNumberClickListener clickListener =
                    new PhoneNumberClickListener(phoneNumberRow.getPhoneNumber());
                clickListener.onClick(view);
            });
        }

        @Override
        public void bindData(PhoneNumberRow row, int position) {
            nameView.setText(row.getDisplayName());
            typeView.setText(row.getDisplayType());

            // The initials drawable is handed to getPhotoThumbnail as the placeholder for this
            // image view.
            final TextShapeDrawable placeHolder = initialsBuilder.buildRound(row.getInitials(), row.getDefaultColor());
            new BaseImageUtil().getPhotoThumbnail(imageView.getContext(), row.getImageRelatable(), imageView, false, placeHolder);
        }
    }
}
