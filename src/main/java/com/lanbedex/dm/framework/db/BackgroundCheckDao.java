package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BackgroundCheckDao extends BaseDMDao<BackgroundCheck> {

    /**
     * Stays null until init has run, so getInstance returns null before that.
     */
    private static BackgroundCheckDao instance;

    public static BackgroundCheckDao getInstance() {
        return instance;
    }

    static void init(Dao<BackgroundCheck, Long> backgroundCheckLongDao) throws SQLException {
        instance = new BackgroundCheckDao(backgroundCheckLongDao);
    }

    public BackgroundCheckDao(Dao<BackgroundCheck, Long> ormLiteDao) throws SQLException {
        super(ormLiteDao);
    }

    /**
     * Returns a list of background checks for the given client, ordered by date descending
     *
     * @param client
     *            Client for which to get background checks
     * @return A list of background checks
     */
    public List<BackgroundCheck> listForClient(Client client) throws SQLException {
        // The descending date order applies to the string values of the date column; a client with
        // no checks gives an empty list, and a null client throws before the query is built.
        return getORMLiteDao()
                .queryBuilder()
                .orderBy(BackgroundCheck.COLUMN_NAME_DATE, false)
                .where().eq(BackgroundCheck.COLUMN_NAME_CLIENT_ID, client.getInternalID())
                .query();
    }
}
