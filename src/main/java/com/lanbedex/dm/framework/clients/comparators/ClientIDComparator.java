/*
 * Orders clients by ascending internal ID, and sortByClientID serves as the final tie-breaker in
 * name ordering.
 */
package com.lanbedex.dm.framework.clients.comparators;

import com.lanbedex.dm.framework.db.Client;

import java.util.Comparator;

class ClientIDComparator implements Comparator<Client> {
    @Override
    public int compare(Client client1, Client client2) {
        return sortByClientID(client1, client2);
    }

    static int sortByClientID(Client client1, Client client2) {
        long client1ID = client1.getInternalID();
        long client2ID = client2.getInternalID();
        // Long.compare returns the sign directly, which avoids overflowing an int cast of a
        // difference.
        return Long.compare(client1ID, client2ID);
    }
}
