package com.lanbedex.dm.framework.db.relatables;

import java.sql.SQLException;

/**
 * Represents an object in the database that can be modified and persisted to the database
 * in a single database write.
 */
public interface DatabaseItem {
    /**
     * Updates this object in the database with current values.
     * @throws SQLException If a database error occurs while performing this operation
     */
    void update() throws SQLException;

    /**
     * Returns the primary key in the app database that represents this object.
     * @return this object's primary key in the app database
     */
    long getInternalID();

    /**
     * Returns the primary key in the recording database, to which this object's record will be
     * persisted
     * @return this object's primary key in the recording database
     */
    String getSORID();
}
