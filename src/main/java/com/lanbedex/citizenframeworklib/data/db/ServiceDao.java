/*
 * Keeps one static ServiceDao built around an ORMLite DAO for Service rows, and readAll returns
 * every row. getInstance returns null until init has run.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ServiceDao extends BaseDMDao<Service> {

    private static ServiceDao instance;

    public static ServiceDao getInstance() {
        return instance;
    }

    public static void init(Dao<Service, Long> dao) throws SQLException {
        // A second init call replaces the earlier instance.
        instance = new ServiceDao(dao);
    }

    /**
     * Use {@link #getInstance()} instead.
     */
    ServiceDao(Dao<Service, Long> dao) throws SQLException {
        super(dao);
    }


    @Override
    public List<Service> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }
}
