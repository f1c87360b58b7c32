/*
 * Holds the client shown in one list row and forwards ID, SOR ID and secondary-sort lookups to it.
 * bind passes the client to the view holder. Subclasses call bind first and then adjust the row's
 * other views.
 */
package com.lanbedex.dm.framework.clients.rows;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.DMLocation;

public abstract class BaseClientRow implements ClientAdapter.ClientRow {
    protected Client client;

    public BaseClientRow(Client client) {
        this.client = client;
    }

    @Override
    public void bind(ClientAdapter.ClientViewHolder holder) {
        holder.bindClient(client);
    }

    @Override
    public long getInternalID() {
        return client.getInternalID();
    }

    @Override
    public String getSORID() {
        return client.getSORID();
    }

    @Override
    public Client getClient() {
        return client;
    }

    /**
     * Replaces the client in place, so later lookups and binds use the new client.
     */
    @Override
    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public String getLocationSecondarySort() {
        return client.getLocationSecondarySort();
    }

    /**
     * Rows without their own address report no location. NearestClientRow overrides this to return
     * a non-null value.
     */
    @Override
    public DMLocation getLocation() {
        return null;
    }
}
