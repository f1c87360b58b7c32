/*
 * Looks up a storyboard-relatable record by ID and relatable type by handing the read to the DAO
 * registered for that type in the inherited map. The single, lazily built instance registers the
 * case and investigation DAOs once. reset empties the map and drops the instance, so the next
 * getInstance call rebuilds both entries.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

/**
 * DAO class to return the instance from the database with a given ID of the matching {@link com.lanbedex.dm.framework.db.relatables.StoryboardRelatable.RelatableType}.
 */
public final class StoryboardRelatableDao extends BaseRelatableDao {

    private static StoryboardRelatableDao instance;

    private StoryboardRelatableDao() {
        addToMap(StoryboardRelatable.RelatableType.CASE, CaseDao.getInstance());
        addToMap(StoryboardRelatable.RelatableType.INVESTIGATION, InvestigationDao.getInstance());
    }

    public static StoryboardRelatableDao getInstance() {
        if(instance == null) {
            instance = new StoryboardRelatableDao();
        }
        return instance;
    }

    public static void reset() {
        if(instance != null) {
            instance.clearMap();
        }
        instance = null;
    }

    public StoryboardRelatable getRelatable(final long id, final StoryboardRelatable.RelatableType type)
            throws SQLException {
        // The read result is cast, so a DAO that returns any other type fails here with
        // ClassCastException.
        return (StoryboardRelatable) getDaoForType(type).read(id);
    }

}
