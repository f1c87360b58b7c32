/*
 * Singleton that maps each AssessmentRelatable type to a DAO and reads an assessment subject by id
 * through it; PLACEMENT_FINDER_CHILD is served by the client DAO.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class AssessmentRelatableDao extends BaseRelatableDao {

    private static AssessmentRelatableDao instance = null;

    private AssessmentRelatableDao() {
        addToMap(AssessmentRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
        addToMap(AssessmentRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
        addToMap(AssessmentRelatable.RELATABLE_TYPE.EMERGENCYCASE, EmergencyCaseDao.getInstance());
        addToMap(AssessmentRelatable.RELATABLE_TYPE.PLACEMENT_FINDER_CHILD, ClientDao.getInstance());
    }

    /**
     * Built lazily on the first call, and the constructor fetches every DAO singleton at that
     * point.
     */
    public static AssessmentRelatableDao getInstance() {
        if (instance == null) {
            instance = new AssessmentRelatableDao();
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
     * For example, dmId 12 with CASE calls CaseDao's read with 12; the cast throws
     * ClassCastException if the entity read does not implement AssessmentRelatable.
     */
    public AssessmentRelatable getAssessmentRelatable(long dmId, AssessmentRelatable.RELATABLE_TYPE relatableType) throws SQLException {
        return (AssessmentRelatable) getDaoForType(relatableType).read(dmId);
    }
}
