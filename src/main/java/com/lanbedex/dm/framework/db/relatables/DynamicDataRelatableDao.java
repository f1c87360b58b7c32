/*
 * Resolves a record carrying dynamic data from its id and a type name. Types are keyed by the enum
 * constant's string form, so callers pass names such as "CASE". The USER type bypasses the map and
 * yields a User for the signed-in account, read from injected shared preferences. The constructor
 * injects its dependencies before registering the DAOs, and reset discards the singleton so the
 * next call rebuilds both.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseSummaryDao;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.LicensedAdultsDao;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.OthersInHomeDao;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.PlacementDao;
import com.lanbedex.dm.framework.db.ProviderSummaryDao;
import com.lanbedex.dm.framework.db.StoryboardDao;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.dynamic.User;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;

import javax.inject.Inject;

public final class DynamicDataRelatableDao extends BaseRelatableDao {

    /**
     * Set by the injector during construction; getRelatable reads the current auth name from it
     * for USER requests, so it must be injected before the first such call.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private static DynamicDataRelatableDao instance = null;

    /**
     * Injection runs first so sharedPreferences is set before the instance is returned; keys use
     * toString(), which here equals the constant name because RelatableType does not override it.
     */
    private DynamicDataRelatableDao() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        addToMap(DynamicDataRelatable.RelatableType.CASE.toString(), CaseDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.INVESTIGATION.toString(), InvestigationDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.CLIENT.toString(), ClientDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.PROVIDER.toString(), ProviderSummaryDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.LICENSED_ADULT.toString(), LicensedAdultsDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.OTHER_PERSON.toString(), OthersInHomeDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.INTAKE.toString(), IntakeDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.CLIENT_SEARCH_ADDITIONAL_DETAILS.toString(), PersonDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.ADDRESS.toString(), AddressDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.ASSESSMENT.toString(), AssessmentInstanceDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.STORYBOARD.toString(), StoryboardDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.CLIENT_SEARCH_ADDITIONAL_DETAILS.toString(), PersonDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.ATTACHMENT.toString(), MediaFileDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.CASE_FORM.toString(), CaseFormInstanceDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.CASESUMMARY.toString(), CaseSummaryDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.PLACEMENT.toString(), PlacementDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.PARTICIPANT.toString(), ParticipantDAO.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.NOTE.toString(), NoteDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.CLIENTLINK.toString(), ClientLinkDao.getInstance());
        addToMap(DynamicDataRelatable.RelatableType.VISIT.toString(), VisitDao.getInstance());
    }

    /**
     * Created lazily; the first call also triggers the injection and fetches every registered DAO
     * singleton.
     */
    public static DynamicDataRelatableDao getInstance() {
        if (instance == null) {
            instance = new DynamicDataRelatableDao();
        }
        return instance;
    }

    /**
     * Clears the map before dropping the instance, so anyone still holding the old instance finds
     * no DAO for any name.
     */
    public static void reset() {
        if (instance != null) {
            instance.clearMap();
        }

        instance = null;
    }

    /**
     * The name match is exact and case-sensitive. Example: DMID 42 with "CASE" calls CaseDao's
     * read with 42 and casts the result; DMID 7 with "USER" ignores the 7 and returns a new User
     * for the current auth name. A null name throws NullPointerException at equals, and an
     * unregistered name gets a null DAO, so read throws NullPointerException.
     */
    public DynamicDataRelatable getRelatable(long DMID, String dynamicRelatableType) throws SQLException {
        if (dynamicRelatableType.equals(DynamicDataRelatable.RelatableType.USER.toString()))
            return new User(sharedPreferences.getCurrentAuthName());
        return (DynamicDataRelatable) getDaoForType(dynamicRelatableType).read(DMID);
    }
}
