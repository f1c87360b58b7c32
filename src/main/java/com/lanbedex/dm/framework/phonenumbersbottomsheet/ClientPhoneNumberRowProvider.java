/*
 * Turns a relatable's clients into display rows, one row per phone number, so a client with three
 * numbers yields three rows and a client with none yields no row. Rows follow the relatable's
 * client order and then each client's number order.
 */
package com.lanbedex.dm.framework.phonenumbersbottomsheet;

import android.content.Context;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.PhoneNumber;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.models.PhoneNumberRow;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides a list of phone number rows defined on a ClientRelatable.
 */
public class ClientPhoneNumberRowProvider {
    /**
     * Collect phone numbers and organise them for display by PhoneNumberRowAdapter.
     */
    public static List<PhoneNumberRow> listPhoneNumberRows(Context context, ClientRelatable relatable) throws SQLException {
        final List<PhoneNumberRow> phoneNumberRows = new ArrayList<>();
        final List<Client> clients = relatable.getClients();
        // The loop index i is passed as the last PhoneNumberRow argument, so every row built from
        // the same client gets the same position in the client list.
        for (int i=0; i<clients.size(); i++) {
            final Client client = clients.get(i);
            for (PhoneNumber number : client.getPhoneNumbers()) {
                final String initials = StringUtil.getInitials(context, client.getFirstName(), client.getLastName());
                phoneNumberRows.add(new PhoneNumberRow(ClientUtil.getClientFullNameAge(context, client),
                        client, number.getLocalisedPhoneType(), number.getPhoneNumber(), initials,
                        ClientUtil.getPhotoDrawableColor(context, client), i));
            }
        }
        return phoneNumberRows;
    }
}
