/*
 * Holds a single shared wrapper around the ORMLite DAO for BackEndSystemConfiguration rows and
 * looks up one row by its reference value. getInstance returns null until init has been called.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BackEndSystemConfigurationDao extends BaseDMDao<BackEndSystemConfiguration> {
    private static BackEndSystemConfigurationDao instance;

    public static BackEndSystemConfigurationDao getInstance() {
        return instance;
    }

    public static void init(Dao<BackEndSystemConfiguration, Long> dao) throws SQLException {
        instance = new BackEndSystemConfigurationDao(dao);
    }

    BackEndSystemConfigurationDao(Dao<BackEndSystemConfiguration, Long> dao) throws SQLException {
        super(dao);
    }

    public BackEndSystemConfiguration read(String reference) throws SQLException {
        List<BackEndSystemConfiguration> bes = getORMLiteDao().queryForEq(
                "reference",
                reference);

        // The rows whose reference column equals the argument go to readAtMostOneCheck, together
        // with the message for more than one match, and its return value is the result.
        return readAtMostOneCheck(bes, "reference should be unique.");
    }
}
