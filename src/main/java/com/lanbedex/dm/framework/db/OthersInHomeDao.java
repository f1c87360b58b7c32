/*
 * Singleton DAO for OtherPerson rows, built on ProviderClientDao; getInstance returns null until
 * init has supplied the ORMLite DAO.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class OthersInHomeDao extends ProviderClientDao<OtherPerson> {

    private static OthersInHomeDao sInstance;

    public static OthersInHomeDao getInstance() {
        return sInstance;
    }

    static void init(Dao<OtherPerson, Long> ormliteDao) throws SQLException {
        sInstance = new OthersInHomeDao(ormliteDao);
    }

    /**
     * Package-private, so only code in this package can create an instance, normally through init.
     */
    OthersInHomeDao(Dao<OtherPerson, Long> ormliteDao) throws SQLException {
        super(ormliteDao);
    }

}
