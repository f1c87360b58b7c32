/*
 * Singleton that maps CASE, INVESTIGATION and EMERGENCYCASE to their DAOs and reads a document
 * holder by id through the one matching the given type.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class DocumentRelatableDao extends BaseRelatableDao {

    private static DocumentRelatableDao instance = null;

    private DocumentRelatableDao() {
        addToMap(DocumentRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
        addToMap(DocumentRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
        addToMap(DocumentRelatable.RELATABLE_TYPE.EMERGENCYCASE, EmergencyCaseDao.getInstance());
    }

    public static DocumentRelatableDao getInstance() {
        if (instance == null) {
            instance = new DocumentRelatableDao();
        }
        return instance;
    }

    /**
     * Clears the map before discarding the instance, so stale references find nothing and the next
     * getInstance registers the DAOs again.
     */
    public static void reset() {
        if (instance != null) {
            instance.clearMap();
        }

        instance = null;
    }

    /**
     * A null type finds no DAO, so read throws NullPointerException.
     */
    public DocumentRelatable getDocumentRelatable(long DMID, DocumentRelatable.RELATABLE_TYPE documentRelatableType) throws SQLException {
        return (DocumentRelatable) getDaoForType(documentRelatableType).read(DMID);
    }
}
