/*
 * Orders client rows by registration date, newest first, then by name.
 */
package com.lanbedex.dm.framework.clients.comparators;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Client;

import java.util.Comparator;
import java.util.Date;

public class ClientRegistrationDateComparator implements Comparator<ClientAdapter.ClientRow> {
    @Override
    public int compare(ClientAdapter.ClientRow row1, ClientAdapter.ClientRow row2) {
        Client client1 = row1.getClient();
        Client client2 = row2.getClient();
        Date registrationDate1 = client1.getRegistrationDateTime();
        Date registrationDate2 = client2.getRegistrationDateTime();
        // The arguments are swapped to reverse the natural order, so the result is negative when
        // row1 registered later, putting the newer row first. Both dates must be non-null.
        int comparison = registrationDate2.compareTo(registrationDate1);
        if (comparison == 0) {
            comparison = ClientNameComparator.sortByName(client1, client2);
        }
        return comparison;
    }
}
