/*
 * Holds one process-wide AllegationType DAO, built by init, and adds two lookups over the wrapped
 * ORMLite Dao: all rows, or the row whose sorID column equals a given value.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AllegationTypeDao extends BaseDMDao<AllegationType> {

    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static AllegationTypeDao instance;

    public static AllegationTypeDao getInstance() {
        return instance;
    }

    static void init(Dao<AllegationType, Long> allegationTypeDao) throws SQLException {
        instance = new AllegationTypeDao(allegationTypeDao);
    }

    AllegationTypeDao(Dao<AllegationType, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<AllegationType> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    public AllegationType readAtMostOneBySORID(String SORID) throws SQLException {
        return readAtMostOneCheck(getORMLiteDao().queryForEq("sorID", SORID), "sorID = " + SORID);
    }
}
