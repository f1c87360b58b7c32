/*
 * Provides the query layer for Allegation rows through a static instance that init must set before
 * getInstance is used. It looks allegations up by their system-of-record ID or by the intake they
 * belong to.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AllegationDao extends BaseDMDao<Allegation> {

    private static AllegationDao instance;

    public static AllegationDao getInstance() {
        return instance;
    }

    static void init(final Dao<Allegation, Long> dao) throws SQLException {
        AllegationDao.instance = new AllegationDao(dao);
    }

    AllegationDao(final Dao<Allegation, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<Allegation> readAll() throws SQLException {
        return this.getORMLiteDao().queryForAll();
    }

    /**
     * Queries by sorID and hands the list to readAtMostOneCheck, with a message naming the column
     * and value, for example "sorID = A1".
     */
    public Allegation readAtMostOneBySORID(final String sorID) throws SQLException {

        List<Allegation> allegations = getORMLiteDao().queryForEq(Allegation.COLUMN_NAME_SOR_ID, sorID);

        return readAtMostOneCheck(allegations, Allegation.COLUMN_NAME_SOR_ID + " = " + sorID);
    }

    /**
     * Returns all allegations for the intake, unsorted, and an empty list when none match.
     */
    public List<Allegation> readAllegationForIntake(final String intakeSorID) throws SQLException {
        return getORMLiteDao().queryForEq(Allegation.COLUMN_NAME_INTAKE_ID, intakeSorID);
    }

}
