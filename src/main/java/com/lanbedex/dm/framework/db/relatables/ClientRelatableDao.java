/*
 * Singleton that maps ClientRelatable types to the DAOs storing those records and resolves a
 * record by id through the mapped DAO, casting the result to ClientRelatable.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.AllegationDao;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseSummaryDao;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.ProviderContactDao;

import java.sql.SQLException;

public final class ClientRelatableDao extends BaseRelatableDao {

    private static ClientRelatableDao instance = null;

    /**
     * Registers seven of the enum's types; a type without an entry returns null from the lookup.
     */
    private ClientRelatableDao() {
        addToMap(ClientRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
        addToMap(ClientRelatable.RELATABLE_TYPE.CASESUMMARY, CaseSummaryDao.getInstance());
        addToMap(ClientRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
        addToMap(ClientRelatable.RELATABLE_TYPE.ALLEGATION, AllegationDao.getInstance());
        addToMap(ClientRelatable.RELATABLE_TYPE.EMERGENCYCASE, EmergencyCaseDao.getInstance());
        addToMap(ClientRelatable.RELATABLE_TYPE.CLIENT, ClientDao.getInstance());
        addToMap(ClientRelatable.RELATABLE_TYPE.PROVIDER_CONTACT, ProviderContactDao.getInstance());
    }

    public static ClientRelatableDao getInstance() {
        if (instance == null) {
            instance = new ClientRelatableDao();
        }
        return instance;
    }

    /**
     * Empties the old map and drops the instance; code holding the old instance then gets null
     * lookups, while getInstance builds a fresh map.
     */
    public static void reset() {
        if (instance != null) {
            instance.clearMap();
        }

        instance = null;
    }

    /**
     * Example: DMID 5 with CASE calls CaseDao's read with 5; a null or unregistered type makes
     * read throw NullPointerException.
     */
    public ClientRelatable getClientRelatable(long DMID, ClientRelatable.RELATABLE_TYPE clientRelatableType) throws SQLException {
        return (ClientRelatable) getDaoForType(clientRelatableType).read(DMID);
    }
}
