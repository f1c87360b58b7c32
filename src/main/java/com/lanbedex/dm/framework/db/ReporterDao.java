/*
 * Reads Reporter rows through a single instance set by init, listing the reporters attached to one
 * intake.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ReporterDao extends BaseDMDao<Reporter> {

    private static ReporterDao instance;

    public static ReporterDao getInstance() {
        return instance;
    }

    static void init(Dao<Reporter, Long> dao) throws SQLException {
        instance = new ReporterDao(dao);
    }

    ReporterDao(Dao<Reporter, Long> reporterDao) throws SQLException {
        super (reporterDao);

    }

    List<Reporter> listForIntake(Intake reportee) throws SQLException{
        // Matches every reporter row whose intake column holds the given intake's internal ID.
        return getORMLiteDao().queryBuilder().where().eq(Reporter.COLUMN_NAME_INTAKE_ID, reportee.getInternalID()).query();
    }
}
