/*
 * Binds a row that shows the client's primary address and last visit, with the description,
 * registration-time and distance views hidden.
 */
package com.lanbedex.dm.framework.clients.rows;

import android.view.View;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

public class DefaultClientRow extends BaseClientRow {
    public DefaultClientRow(Client client) {
        super(client);
    }

    @Override
    public void bind(ClientAdapter.ClientViewHolder holder) {
        super.bind(holder);

        holder.addressDescription.setVisibility(View.GONE);
        holder.bindAddress(client.getPrimaryAddress(), true);

        holder.registrationDateTimeView.setVisibility(View.GONE);

        String lastVisitDate = client.getLastVisit();
        // With no last visit, the days view is hidden and a fixed no-last-visit string replaces
        // the date.
        if (StringUtil.isNullOrEmpty(lastVisitDate)) {
            holder.daysView.setVisibility(View.GONE);
            holder.lastVisitView.setText(R.string.client_no_last_visit);
        } else {
            holder.bindDays(lastVisitDate);
            // The last visit is parsed as an ISO date string and shown in the system's
            // human-readable date format.
            Date date = StringUtil.isNullOrEmpty(lastVisitDate) ? null : DateUtil.parseISODateString(lastVisitDate);
            String formattedDate = DateUtil.getSystemFormattedHumanReadableDate(holder.context, date);
            holder.lastVisitView.setText(formattedDate);
        }
        // The last-visit view is made visible after both branches, because the holder's views are
        // shared across row types that hide it.
        holder.lastVisitView.setVisibility(View.VISIBLE);
        holder.distanceView.setVisibility(View.GONE);
    }
}
