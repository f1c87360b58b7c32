/*
 * Wraps an ORMLite DAO for Application rows in a single shared instance, and readAll loads every
 * row of the table. init must run before getInstance, which returns null until then.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ApplicationDao extends BaseDMDao<Application> {

    private static ApplicationDao instance;

    public static ApplicationDao getInstance() { return instance; }

    /**
     * Calling init again replaces the held instance.
     */
    public static void init(Dao<Application, Long> dao) throws SQLException {
        instance = new ApplicationDao(dao);
    }

    ApplicationDao(Dao<Application, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<Application> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }
}
