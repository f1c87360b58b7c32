package com.lanbedex.dm.framework.db.relatables;

import android.os.Parcelable;

import com.lanbedex.dm.framework.db.Address;

import java.sql.SQLException;
import java.util.List;

/**
 * Entities that can own addresses. Parcelable lets an implementation be passed between Android
 * components, and RELATABLE_TYPE tells AddressRelatableDao which DAO to read it back from.
 */
public interface AddressRelatable extends DatabaseItem, Parcelable {

    /**
     * Get a list of all the Addresses associated with this entity.
     *
     * @return a list of all the addresses attached to this entity.
     * @throws SQLException See {@link SQLException}
     */
    List<Address> getAddresses() throws SQLException;

    /**
     * Get the primary address attached to this entity.
     *
     * @return the primary address attached to this entity.
     */
    Address getPrimaryAddress();

    /**
     * Get the type of this entity.
     *
     * @return the type of this entity.
     */
    RELATABLE_TYPE getAddressRelatableType();

    /**
     * Get the name of this entity or a string which will be displayed to identify this entity to the user.
     *
     * @return the name of this entity.
     */
    String getName();

    /**
     * Each constant is a key in AddressRelatableDao's map, so a new constant needs a matching
     * addToMap call there.
     */
    enum RELATABLE_TYPE {
        CLIENT, PERSON
    }

}
