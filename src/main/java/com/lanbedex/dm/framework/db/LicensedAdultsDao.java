/*
 * Singleton DAO for LicensedAdult that inherits all its queries from ProviderClientDao; init sets
 * the instance, and getInstance returns null until it has run.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class LicensedAdultsDao extends ProviderClientDao<LicensedAdult>
{
    private static LicensedAdultsDao sInstance;
    
    public static LicensedAdultsDao getInstance()
    {
        return sInstance;
    }
    
    static void init(Dao<LicensedAdult, Long> ormliteDao) throws SQLException
    {
        sInstance = new LicensedAdultsDao(ormliteDao);
    }
    
    LicensedAdultsDao(Dao<LicensedAdult, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }
}
