/*
 * Binds a row that shows only the client's registration date and time, hiding the address, visit,
 * days, distance and description views.
 */
package com.lanbedex.dm.framework.clients.rows;

import android.view.View;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.Date;

public class RecentlyAddedClientRow extends BaseClientRow {
    public RecentlyAddedClientRow(Client client) {
        super(client);
    }

    @Override
    public void bind(ClientAdapter.ClientViewHolder holder) {
        super.bind(holder);

        holder.addressDescription.setVisibility(View.GONE);
        holder.lastVisitView.setVisibility(View.GONE);
        holder.daysView.setVisibility(View.GONE);
        holder.addressView.setVisibility(View.GONE);
        holder.distanceView.setVisibility(View.GONE);

        // Formatted with the system's date-time format, and the view is made visible here because
        // every other row type hides it.
        Date registrationDATETIME = client.getRegistrationDateTime();
        String formattedDate = DateUtil.getSystemFormattedHumanReadableDateTime(holder.context, registrationDATETIME);
        holder.registrationDateTimeView.setText(formattedDate);
        holder.registrationDateTimeView.setVisibility(View.VISIBLE);
    }
}
