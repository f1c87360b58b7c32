/*
 * Supplies phone numbers, whose lookup may throw SQLException, and an email address for contact
 * actions.
 */
package com.lanbedex.dm.framework.contacts;

import com.lanbedex.dm.framework.db.PhoneNumber;

import java.sql.SQLException;
import java.util.List;

public interface Contactable {
    // PHONE NUMBER
    List<PhoneNumber> getPhoneNumbers() throws SQLException;

    // EMAIL
    String getEmail();
}
