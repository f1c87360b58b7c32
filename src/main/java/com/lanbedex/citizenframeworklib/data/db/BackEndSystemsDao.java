/*
 * Wraps an ORMLite DAO for BackEndSystem rows in a single shared instance, and readAll loads every
 * row of the table. init must be called first, since getInstance returns null until then.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BackEndSystemsDao extends BaseDMDao<BackEndSystem> {

    private static BackEndSystemsDao instance;

    public static BackEndSystemsDao getInstance() { return instance; }

    public static void init(Dao<BackEndSystem, Long> dao) throws SQLException {
        instance = new BackEndSystemsDao(dao);
    }

    BackEndSystemsDao(Dao<BackEndSystem, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<BackEndSystem> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }
}
