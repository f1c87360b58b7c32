/*
 * Orders client rows by last name, then first name, then internal ID, using case-sensitive
 * String.compareTo. The other comparators use sortByName as their final tie-breaker.
 */
package com.lanbedex.dm.framework.clients.comparators;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Client;

import java.util.Comparator;

public class ClientNameComparator implements Comparator<ClientAdapter.ClientRow> {
    @Override
    public int compare(ClientAdapter.ClientRow row1, ClientAdapter.ClientRow row2) {
        return sortByName(row1.getClient(), row2.getClient());
    }

    static int sortByName(Client client1, Client client2) {
        int comparison;
        if (client1.getLastName() != null && client2.getLastName() != null) {
            comparison = client1.getLastName().compareTo(client2.getLastName());
        } else if (client1.getLastName() != null || client2.getLastName() != null) {
            // clients without a last name go last
            comparison = client1.getLastName() != null ? -1 : 1;
        } else {
            comparison = 0;
        }
        // First names are compared without a null check, so both must be non-null once last names
        // tie or are both missing. The ID step makes the order total: two clients both named
        // Smith, Ann are ordered by ID.
        if (comparison == 0) {
            comparison = client1.getFirstName().compareTo(client2.getFirstName());
            if (comparison == 0) {
                comparison = ClientIDComparator.sortByClientID(client1, client2);
            }
        }
        return comparison;
    }
}
