package com.lanbedex.dm.framework.data;

import com.lanbedex.dm.framework.db.PhoneNumber;

import java.sql.SQLException;
import java.util.List;

/**
 * A class that should be implemented by an entity that can be contacted via email or phone.
 */
public interface Contactable {

    String getEmail();

    /**
     * This may read from a database, so callers must handle SQLException.
     */
    List<PhoneNumber> getPhoneNumbers() throws SQLException;
}
