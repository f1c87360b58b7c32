/*
 * Binds a row that shows the name, the formatted age or date of birth and the primary address, and
 * hides the visit, days, description and registration views.
 */
package com.lanbedex.dm.framework.clients.rows;

import android.content.Context;
import android.view.View;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;

public class LastNameClientRow extends BaseClientRow {
    /**
     * Formatted once in the constructor from the client and the age flag, so each bind reuses the
     * same text instead of recomputing it.
     */
    private final String formattedAgeDOB;

    public LastNameClientRow(Client client, Context context, boolean ageOnlyIfLessThanEighteen) {
        super(client);
        formattedAgeDOB = client.getFormattedAgeDOB(context, ageOnlyIfLessThanEighteen);
    }

    @Override
    public void bind(ClientAdapter.ClientViewHolder holder) {
        super.bind(holder);

        holder.nameView.setText(client.getName());
        holder.ageView.setText(formattedAgeDOB);
        holder.ageView.setVisibility(View.VISIBLE);
        holder.addressDescription.setVisibility(View.GONE);
        holder.registrationDateTimeView.setVisibility(View.GONE);

        Address address = client.getPrimaryAddress();
        // Passes false to bindAddress, whereas the default and never-visited rows pass true.
        holder.bindAddress(address, false);

        holder.lastVisitView.setVisibility(View.GONE);
        holder.daysView.setVisibility(View.GONE);
    }
}
