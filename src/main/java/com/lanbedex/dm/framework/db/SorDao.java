package com.lanbedex.dm.framework.db;

import java.sql.SQLException;

/**
 * Data access for items that carry a system-of-record ID.
 */
public interface SorDao<DB_VALUE_ITEM> {

    /**
     * Gets the item with the given SOR ID, checking there is at most one.
     *
     * @param sorID The SOR ID.
     * @return The (possibly null) item retrieved.
     * @throws SQLException
     */
    DB_VALUE_ITEM readAtMostOneBySORID(String sorID) throws SQLException;



}
