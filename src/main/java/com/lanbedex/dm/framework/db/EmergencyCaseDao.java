package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class EmergencyCaseDao extends BaseDMDao<EmergencyCase> {
    private static EmergencyCaseDao instance = null;

    public static EmergencyCaseDao getInstance() {
        return instance;
    }

    static void init(Dao<EmergencyCase, Long> ORMLiteDao) throws SQLException {
        instance = new EmergencyCaseDao(ORMLiteDao);
    }

    private EmergencyCaseDao(Dao<EmergencyCase, Long> ORMLiteDao) throws SQLException {
        super(ORMLiteDao);
    }

    @Override
    public List<EmergencyCase> readAll() throws SQLException {
        // Rows marked "deleted" are left out, while any other recordStatus, including null, is
        // included.
        return getORMLiteDao().queryBuilder().where().ne("recordStatus", "deleted").query();
    }

    /**
     * Uses LIKE, so SQL wildcards in the reference match more than one value; deleted rows count
     * as existing.
     */
    public boolean exists(String reference) throws SQLException {
        return getORMLiteDao().queryBuilder().where().like("reference", reference).queryForFirst() != null;
    }

    /**
     * The label passed for the check says "sorCaseID", but the query runs on the "sorID" column.
     */
    public EmergencyCase readAtMostOneBySORID(String caseId) throws SQLException {
        return readAtMostOneCheck(getORMLiteDao().queryForEq("sorID", caseId), "sorCaseID = " + caseId);
    }
}
