/*
 * Declares the read-only details a selectable person must supply: IDs, names, age, date of birth,
 * gender and localised role.
 */
package com.lanbedex.dm.framework.clients;

import com.lanbedex.dm.framework.db.Client;

public interface SelectablePerson {
    long getInternalID();
    String getSORID();
    String getFirstName();
    String getLastName();
    /**
     * Should return full name
     */
    String getName();
    int getAge();
    String getDateOfBirth();
    Client.GENDER_TYPE getGenderType();
    String getLocalisedRole();
}
