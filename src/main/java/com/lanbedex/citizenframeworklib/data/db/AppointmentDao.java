/*
 * Wraps an ORMLite DAO for Appointment rows in a single shared instance, and readAll loads every
 * row of the table. init must run before getInstance, which returns null until then.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class AppointmentDao extends BaseDMDao<Appointment> {

    private static AppointmentDao instance;

    public static AppointmentDao getInstance() { return instance; }

    /**
     * Calling init again replaces the held instance.
     */
    public static void init(Dao<Appointment, Long> dao) throws SQLException {
        instance = new AppointmentDao(dao);
    }

    AppointmentDao(Dao<Appointment, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<Appointment> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }
}
