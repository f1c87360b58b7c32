package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * Data access for Case rows, shared through a static instance that init() replaces on every call.
 */
public final class CaseDao extends BaseDMDao<Case> {
    private static CaseDao instance;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    private CaseDao(final Dao<Case, Long> theORMLiteDao) throws SQLException {
        super(theORMLiteDao);
    }

    /**
     * Returns the instance created by the last call to init().
     *
     * @return the shared {@link CaseDao}, or NULL if init() has not been called
     */
    public static CaseDao getInstance() { return instance; }

    /**
     * Each call discards the previous instance, so callers holding an older reference keep using
     * the old ORMLite dao.
     */
    public static void init(final Dao<Case, Long> theORMLiteDao) throws SQLException {
        instance = new CaseDao(theORMLiteDao);
    }

    /**
     * Returns the single {@link Case} entity that is associated with the provided SOR case ID.
     *
     * @param theSORCaseID The SOR ID of the {@link Case}
     * @return The {@link Case} that is associated with the passed in SOR ID
     * @throws SQLException if there is an SQL error
     */
    public Case readExactlyOneBySORCaseID(final String theSORCaseID) throws SQLException {
        // "sorCaseID" must match the column name of the Case field; a rename there silently breaks
        // this query.
        final List<Case> anItems =  getORMLiteDao().queryForEq("sorCaseID", theSORCaseID);
        final String aMessage = "sorCaseID = " + theSORCaseID;
        return readExactlyOneCheck(anItems, aMessage);
    }

    /**
     * Returns the {@link Case} entity that is associated with the provided SOR case ID.
     * Unlike the {@link #readExactlyOneBySORCaseID} method NULL is a valid response
     *
     * @param theSORCaseID The SOR ID of the {@link Case}
     * @return The {@link Case}, or NULL if not found
     * @throws SQLException if there is an SQL error
     */
    public Case readAtMostOneBySORCaseID(final String theSORCaseID) throws SQLException {
        final List<Case> anItems =  getORMLiteDao().queryForEq("sorCaseID", theSORCaseID);
        final String aMessage = "sorCaseID = " + theSORCaseID;
        return readAtMostOneCheck(anItems, aMessage);
    }

    @Override
    public List<Case> readAll() throws SQLException {
        // Lists cases flagged for the list or already downloaded; a case matching both appears
        // once, since this is a single OR condition.
        final Where<Case, Long> aWhere = getORMLiteDao().queryBuilder().where();
        return aWhere
            .eq("showInList", true)
            .or()
            .eq("downloaded", true)
            .query();
    }

    /**
     * Sorted ascending by reference, unlike readAll(), which applies no ordering.
     */
    public List<Case> listDownloadedCases() throws SQLException {
        return getORMLiteDao().queryBuilder().orderBy("reference", true).where()
            .eq("downloaded", true)
            .query();
    }

    /**
     * Counts in the database instead of loading rows, so it matches the size of
     * listDownloadedCases() without building the list.
     */
    public long countDownloadedCases() throws SQLException {
        return getORMLiteDao().queryBuilder().where()
            .eq("downloaded", true)
            .countOf();
    }
}
