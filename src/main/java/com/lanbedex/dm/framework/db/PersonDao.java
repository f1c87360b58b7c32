package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Perform operations against the Person table through this interface.
 */
public final class PersonDao extends BaseDMDao<Person> implements SorDao<Person> {

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Setup of the Singleton
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private static PersonDao instance;

    /**
     * Singleton access to the Dao
     * @return Singleton object.
     */
    public static PersonDao getInstance() {
        // Returns null until init has run.
        return instance;
    }

    /**
     * Initialisation of the Singleton
     * @param underlyingDao ORMLite Dao object
     * @throws SQLException
     */
    static void init(Dao<Person, Long> underlyingDao) throws SQLException {
        // Called when the database is set up. A later call replaces the instance.
        instance = new PersonDao(underlyingDao);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Specific methods for Person
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private PersonDao(Dao<Person, Long> underlyingDao) throws SQLException {
        super(underlyingDao);
    }

    public Person readExactlyOneBySORID(String personID) throws SQLException {
        // The key is built from the same column name that is used for sorID, and the description
        // string is only used in the check's message.
        return readExactlyOneCheck(getORMLiteDao().queryForEq(Person.COLUMN_NAME_SOR_ID, personID), "sorID = " + personID);
    }

    @Override
    public Person readAtMostOneBySORID(String sorID) throws SQLException {
        Dao<Person, Long> dao = getORMLiteDao();

        return readAtMostOneCheck(dao.queryForEq(Person.COLUMN_NAME_SOR_ID, sorID), "sorID = " + sorID);
    }

    public int count() throws SQLException {
        // The row count is narrowed to int. It would wrap if the table exceeded Integer.MAX_VALUE
        // rows.
        long countOfPersons = getORMLiteDao().countOf();

        return (int) countOfPersons;
    }
}
