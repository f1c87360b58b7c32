/*
 * Binds a row that shows only the client's primary address, with the last-visit, days, distance
 * and description views hidden.
 */
package com.lanbedex.dm.framework.clients.rows;

import android.view.View;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;

public class NeverVisitedClientRow extends BaseClientRow {
    public NeverVisitedClientRow(Client client) {
        super(client);
    }

    @Override
    public void bind(ClientAdapter.ClientViewHolder holder) {
        super.bind(holder);

        holder.addressDescription.setVisibility(View.GONE);

        Address address = client.getPrimaryAddress();
        // Passes true to bindAddress, as DefaultClientRow does.
        holder.bindAddress(address, true);

        // These views are hidden explicitly because the holder's views are shared with row types
        // that show them.
        holder.lastVisitView.setVisibility(View.GONE);
        holder.daysView.setVisibility(View.GONE);
        holder.distanceView.setVisibility(View.GONE);
    }
}
