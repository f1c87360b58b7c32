/*
 * Orders client rows nearest first, by distance from a fixed current location, and falls back to
 * name order. compare picks each row's address and passes both to the static sortByLocation. The
 * longest-time comparator also calls sortByLocation as its tie-breaker. Rows without a usable
 * location sort after those that have one.
 */
package com.lanbedex.dm.framework.clients.comparators;

import android.content.Context;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.clients.rows.NearestClientRow;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.util.Comparator;

public class ClientLocationComparator implements Comparator<ClientAdapter.ClientRow> {
    private final Context context;
    private final LocationUtil locationUtil;
    private final DMLocation currentLocation;

    public ClientLocationComparator(Context context, LocationUtil locationUtil, DMLocation currentLocation) {
        this.context = context;
        this.locationUtil = locationUtil;
        this.currentLocation = currentLocation;
    }

    @Override
    public int compare(ClientAdapter.ClientRow row1, ClientAdapter.ClientRow row2) {
        Address address1 = getAddress(row1);
        Address address2 = getAddress(row2);
        Client client1 = row1.getClient();
        Client client2 = row2.getClient();
        return sortByLocation(context, address1, address2, locationUtil, currentLocation, client1, client2);
    }

    /**
     * Also used as a tie-breaker when the last visit dates of two clients are equal
     */
    static int sortByLocation(Context context, Address address1, Address address2, LocationUtil locationUtil, DMLocation currentLocation, Client client1, Client client2) {
        // An address counts only if it is non-null and reports a valid location, so getLocation is
        // never called on a null or invalid address.
        boolean address1IsValid = address1 != null && address1.hasValidLocation();
        boolean address2IsValid = address2 != null && address2.hasValidLocation();
        if (!address1IsValid && !address2IsValid) {
            return ClientNameComparator.sortByName(client1, client2);
        }
        // Exactly one side is invalid here, and it goes after the other: an invalid address1
        // against a valid address2 returns 1.
        if (!address1IsValid) {
            return 1;
        }
        if (!address2IsValid) {
            return -1;
        }
        DMLocation location1 = address1.getLocation();
        DMLocation location2 = address2.getLocation();
        float location1Distance = locationUtil.getDistanceFromCurrentLocation(context, location1, currentLocation);
        float location2Distance = locationUtil.getDistanceFromCurrentLocation(context, location2, currentLocation);
        int comparison;
        // The floats are compared rather than subtracted, so the result is -1, 0 or 1. For
        // example, 120.5 m against 80.0 m gives 1, putting row2 first. Equal distances, or a NaN
        // on either side, give 0 and fall through to name order.
        if (location2Distance < location1Distance) {
            comparison = 1;
        } else {
            comparison = location1Distance < location2Distance ? -1 : 0;
        }
        if (comparison == 0) {
            comparison = ClientNameComparator.sortByName(client1, client2);
        }
        return comparison;
    }

    /**
     * A NearestClientRow carries its own address, which can differ from the client's primary
     * address. Other rows use the primary address, and sortByLocation handles a null result.
     */
    private static Address getAddress(ClientAdapter.ClientRow row) {
        if (row instanceof NearestClientRow) {
            return ((NearestClientRow)row).getAddress();
        }
        Client client = row.getClient();
        return client.getPrimaryAddress();
    }
}
