/*
 * Provides query access to Program rows through one shared instance that
 * SelfServiceDatabaseHelper.initDAOs creates via the package-private init; getInstance returns
 * null until then. Lookups filter on the sorID, relatedID and relatedType column names rather than
 * on field names.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ProgramDao extends BaseDMDao<Program> {

    private static ProgramDao instance;

    public static ProgramDao getInstance() {
        return instance;
    }

    static void init(Dao<Program, Long> programDao) throws SQLException {
        instance = new ProgramDao(programDao);
    }

    ProgramDao(Dao<Program, Long> programDao) throws SQLException {
        super(programDao);
    }

    @Override
    public List<Program> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    /**
     * Matches both sorID and relatedType, then hands the result list to readAtMostOneCheck with a
     * message that names only the sorID.
     */
    public Program readAtMostOneByProgramID(String programID, String relatedType) throws SQLException {
        return readAtMostOneCheck(getORMLiteDao().queryBuilder().where().eq("sorID", programID).and().eq("relatedType",relatedType).query(), "sorID = " + programID);
    }

    public List<Program> listByRelatedID(String relatedID, String relatedType) throws SQLException {
        return getORMLiteDao().queryBuilder().where().eq("relatedID", relatedID).and().eq("relatedType",relatedType).query();
    }
}
