/*
 * Holds the process-wide AssessmentType DAO created by init and finds a type by its unique name.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class AssessmentTypeDao extends BaseDMDao<AssessmentType> {

    private static AssessmentTypeDao instance;

    public static AssessmentTypeDao getInstance() {
        return instance;
    }

    public static void init(Dao<AssessmentType, Long> dao) throws SQLException {
        instance = new AssessmentTypeDao(dao);
    }

    private AssessmentTypeDao(Dao<AssessmentType, Long> dao) throws SQLException {
        super(dao);
    }

    /**
     * Passes the name matches and a "name = <value>" label to readExactlyOneCheck; name is a
     * unique column, so the list holds zero or one row.
     */
    public AssessmentType readExactlyOneByName(String name) throws SQLException {
        return readExactlyOneCheck(getORMLiteDao().queryForEq(AssessmentType.COLUMN_NAME_NAME, name), AssessmentType.COLUMN_NAME_NAME + " = " + name);
    }
}
