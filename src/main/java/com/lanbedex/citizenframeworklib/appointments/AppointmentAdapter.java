/*
 * Shows AppointmentData items in a list, inflating one appointment_item layout per holder and
 * passing each AppointmentItemViewHolder the card padding and the context.
 */
package com.lanbedex.citizenframeworklib.appointments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.AppointmentData;
import com.lanbedex.dm.framework.R;

public class AppointmentAdapter extends BaseDMAdapter<AppointmentData> {

    private final int cardPadding;

    public AppointmentAdapter(Context context) {
        // Items match by appointment ID, but contents never compare equal, so on each list update
        // every kept item is rebound even if it is unchanged.
        super(context, new DiffUtil.ItemCallback<AppointmentData>() {
            @Override
            public boolean areItemsTheSame(AppointmentData oldItem, AppointmentData newItem) {
                return oldItem.getAppointmentID().equals(newItem.getAppointmentID());
            }

            @Override
            public boolean areContentsTheSame(AppointmentData oldItem, AppointmentData newItem) {
                return false;
            }
        });

        // Read once here in pixels from the framework's resources and shared by all holders; the
        // layout itself comes from this library's R.
        cardPadding = context.getResources().getDimensionPixelSize(R.dimen.card_padding);
    }

    @Override
    public BaseDMViewHolder<AppointmentData> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(com.lanbedex.citizenframeworklib.R.layout.appointment_item, parent, false);
        return new AppointmentItemViewHolder(view, cardPadding, getContext());
    }
}
