/*
 * Process-wide DAO for KinshipProviderLink rows: init must run once to set the singleton, after
 * which getInstance serves readAll and the per-client lookup. Before init has run, getInstance
 * returns null.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class KinshipProviderLinkDao extends BaseDMDao<KinshipProviderLink>
{
    private static KinshipProviderLinkDao sInstance;
    
    public static KinshipProviderLinkDao getInstance() { return sInstance; }
    
    static void init(Dao<KinshipProviderLink, Long> ormliteDao) throws SQLException
    {
        sInstance = new KinshipProviderLinkDao(ormliteDao);
    }
    
    public KinshipProviderLinkDao(Dao<KinshipProviderLink, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }
    
    @Override
    public List<KinshipProviderLink> readAll() throws SQLException
    {
        return getORMLiteDao().queryForAll();
    }
    
    /**
     * Matches the link's clientID column against the carer's internal case member ID, so a null
     * carer throws before any query runs.
     */
    public List<KinshipProviderLink> listKinshipProviderLinksForClient(Client kinshipCarer) throws SQLException
    {
        return getORMLiteDao().queryBuilder().where().eq(KinshipProviderLink.COLUMN_CLIENT_ID, kinshipCarer.getInternalCaseMemberID()).query();
    }
}
