/*
 * Holds the process-wide AssessmentTypeCategory DAO, set by the package-private init, and reads
 * every category row; getInstance returns null until init has run.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class AssessmentTypeCategoryDao extends BaseDMDao<AssessmentTypeCategory> {

    private static AssessmentTypeCategoryDao instance;

    public static AssessmentTypeCategoryDao getInstance() {
        return instance;
    }

    static void init(Dao<AssessmentTypeCategory, Long> dao) throws SQLException {
        instance = new AssessmentTypeCategoryDao(dao);
    }

    private AssessmentTypeCategoryDao(Dao<AssessmentTypeCategory, Long> dao) throws SQLException {
        super(dao);
    }

    /**
     * Returns all rows, including inactive categories.
     */
    @Override
    public List<AssessmentTypeCategory> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }
}
