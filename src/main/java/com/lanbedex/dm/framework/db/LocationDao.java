/*
 * Singleton DAO for DMLocation rows that offers lookup by address and a full listing.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.models.DMLocation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class LocationDao extends BaseDMDao<DMLocation>
{
    private static LocationDao sInstance;
    
    public static LocationDao getInstance() { return sInstance; }
    
    public static void init(Dao<DMLocation, Long> ormliteDao) throws SQLException
    {
        sInstance = new LocationDao(ormliteDao);
    }
    
    LocationDao(Dao<DMLocation, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }
    
    public DMLocation readByAddress(String address) throws SQLException
    {
        // Wrapping the address in a SelectArg makes ORMLite bind it as a query parameter, so an
        // address containing quotes is matched as literal text. The result list then goes to
        // readAtMostOneCheck with a message stating one location per address.
        SelectArg a = new SelectArg(address);
        return readAtMostOneCheck(getORMLiteDao().queryForEq("address", a), "Should be only one location per address.");
    }
    
    public List<DMLocation> list() throws SQLException
    {
        return getORMLiteDao().queryForAll();
    }
}
