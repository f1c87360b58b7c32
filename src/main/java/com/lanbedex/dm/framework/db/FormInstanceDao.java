/*
 * Singleton data-access object for FormInstance rows; the private constructor leaves init as the
 * only creator, and getInstance returns null before init runs.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class FormInstanceDao extends BaseDMDao<FormInstance> {
    private static FormInstanceDao instance = null;

    public static FormInstanceDao getInstance() {
        return instance;
    }

    public static void init(Dao<FormInstance, Long> ORMLiteDao) throws SQLException {
        instance = new FormInstanceDao(ORMLiteDao);
    }

    private FormInstanceDao(Dao<FormInstance, Long> ORMLiteDao) throws SQLException {
        super(ORMLiteDao);
    }

}
