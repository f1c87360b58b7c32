/*
 * Singleton DAO for FormType rows, created by init and returned by getInstance, with two lookups
 * on the unique name column.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class FormTypeDao extends BaseDMDao<FormType> {
    private static FormTypeDao instance = null;

    public static FormTypeDao getInstance() {
        return instance;
    }

    public static void init(Dao<FormType, Long> ORMLiteDao) throws SQLException {
        instance = new FormTypeDao(ORMLiteDao);
    }

    private FormTypeDao(Dao<FormType, Long> ORMLiteDao) throws SQLException {
        super(ORMLiteDao);
    }

    /**
     * Both lookups pass the matching rows and a description such as name = intake to the
     * base-class checks; readExactlyOneCheck and readAtMostOneCheck decide how a row count
     * differing from their names is handled.
     */
    public FormType readExactlyOneByName(String name) throws SQLException {
        return readExactlyOneCheck(getORMLiteDao().queryForEq(FormType.COLUMN_NAME_NAME, name), FormType.COLUMN_NAME_NAME + " = " + name);
    }

    public FormType readAtMostOneByType(String name) throws SQLException {
        return readAtMostOneCheck(getORMLiteDao().queryForEq(FormType.COLUMN_NAME_NAME, name), FormType.COLUMN_NAME_NAME + " = " + name);
    }
}
