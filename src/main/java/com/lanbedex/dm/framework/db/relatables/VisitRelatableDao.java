/*
 * Fetches a visit-relatable record by ID and type by delegating to the DAO registered for that
 * type, keyed by VisitRelatable.RELATABLE_TYPE. The lazily created single instance registers the
 * case and investigation DAOs. reset clears them and drops the instance, so the next getInstance
 * call rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class VisitRelatableDao extends BaseRelatableDao {

    private static VisitRelatableDao instance;

    private VisitRelatableDao() {
        addToMap(VisitRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
        addToMap(VisitRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
    }

    public static VisitRelatableDao getInstance() {
        if(instance == null) {
            instance = new VisitRelatableDao();
        }
        return instance;
    }

    public static void reset() {
        if(instance != null) {
            instance.clearMap();
        }
        instance = null;
    }

    public VisitRelatable getVisitRelatable(long id, VisitRelatable.RELATABLE_TYPE type)
            throws SQLException {
        // The read result is cast, so a DAO that returns something else fails with
        // ClassCastException.
        return (VisitRelatable) getDaoForType(type).read(id);
    }
}
