/*
 * Orders client rows by comparing their last-visit strings lexicographically, so for same-format
 * ISO dates the visit longest ago comes first. Clients with no last visit go after all others.
 * Equal visits are broken by distance from the location LocationUtil reports at comparison time,
 * then by name.
 */
package com.lanbedex.dm.framework.clients.comparators;

import android.content.Context;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.util.Comparator;

public class ClientLongestTimeComparator implements Comparator<ClientAdapter.ClientRow> {
    private final Context context;
    private final LocationUtil locationUtil;

    public ClientLongestTimeComparator(Context context, LocationUtil locationUtil) {
        this.context = context;
        this.locationUtil = locationUtil;
    }

    @Override
    public int compare(ClientAdapter.ClientRow row1, ClientAdapter.ClientRow row2) {
        Client client1 = row1.getClient();
        Client client2 = row2.getClient();

        String lastVisit1 = client1.getLastVisit();
        String lastVisit2 = client2.getLastVisit();
        if (lastVisit1 == null && lastVisit2 == null) {
            // Two missing visits tie at 0 with no further tie-breaker, so the sort decides their
            // relative order.
            return 0;
        }
        if (lastVisit1 == null) {
            return 1;
        }
        if (lastVisit2 == null) {
            return -1;
        }
        int compare = lastVisit1.compareTo(lastVisit2);
        if (compare == 0) {
            // The current location is fetched again on every tied comparison, and the client's
            // primary address is used even for NearestClientRow rows.
            compare = ClientLocationComparator.sortByLocation(context, client1.getPrimaryAddress(), client2.getPrimaryAddress(), locationUtil, locationUtil.getDMLocation(context), client1, client2);
        }
        return compare;
    }
}
