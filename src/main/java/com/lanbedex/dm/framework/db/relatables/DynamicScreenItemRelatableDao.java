/*
 * Resolves the record behind a dynamic screen from an id and a type. Registered types go through
 * the DAO stored in the base map, while USER is answered without the database by building a User
 * for the signed-in name from injected shared preferences.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.ProviderDao;
import com.lanbedex.dm.framework.dynamic.User;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;

import javax.inject.Inject;

public final class DynamicScreenItemRelatableDao extends BaseRelatableDao {

    private static DynamicScreenItemRelatableDao instance = null;

    /**
     * Filled by injection in the constructor and read only for USER requests.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Injects before registering so the field is ready; PROVIDER and KINSHIP_PROVIDER share
     * ProviderDao, so both kinds are read by the same DAO.
     */
    private DynamicScreenItemRelatableDao() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.CLIENT, ClientDao.getInstance());
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.INTAKE, IntakeDao.getInstance());
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.PROVIDER, ProviderDao.getInstance());
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.KINSHIP_PROVIDER, ProviderDao.getInstance());
        addToMap(DynamicScreenItemRelatable.RELATABLE_TYPE.CLIENT_SEARCH_ADDITIONAL_DETAILS, PersonDao.getInstance());
    }

    public static DynamicScreenItemRelatableDao getInstance() {
        if (instance == null) {
            instance = new DynamicScreenItemRelatableDao();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance.clearMap();
        }

        instance = null;
    }

    /**
     * USER is checked before the lookup, so its DMID is ignored. Example: DMID 3 with
     * KINSHIP_PROVIDER calls ProviderDao's read with 3; a type with no registered DAO gets null,
     * and read throws NullPointerException.
     */
    public DynamicScreenItemRelatable getRelatable(long DMID, DynamicScreenItemRelatable.RELATABLE_TYPE relatableType) throws SQLException {
        if (DynamicScreenItemRelatable.RELATABLE_TYPE.USER == relatableType) {
            return new User(sharedPreferences.getCurrentAuthName());
        }
        return (DynamicScreenItemRelatable) getDaoForType(relatableType).read(DMID);
    }
}
