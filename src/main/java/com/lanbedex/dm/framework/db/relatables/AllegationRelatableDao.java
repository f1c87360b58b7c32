/*
 * Singleton that maps each of the four AllegationRelatable types to the DAO holding such records,
 * then reads a record by id through the matching DAO and casts it to AllegationRelatable.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.PersonDao;

import java.sql.SQLException;

public final class AllegationRelatableDao extends BaseRelatableDao {

    private static AllegationRelatableDao instance = null;

    private AllegationRelatableDao() {
        addToMap(AllegationRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
        addToMap(AllegationRelatable.RELATABLE_TYPE.CLIENT, ClientDao.getInstance());
        addToMap(AllegationRelatable.RELATABLE_TYPE.INTAKE, IntakeDao.getInstance());
        addToMap(AllegationRelatable.RELATABLE_TYPE.PERSON, PersonDao.getInstance());
    }

    public static AllegationRelatableDao getInstance() {
        if (instance == null) {
            instance = new AllegationRelatableDao();
        }
        return instance;
    }

    /**
     * Clears the current map before dropping the instance, so a caller still holding the old
     * instance gets null lookups, while the next getInstance rebuilds the map.
     */
    public static void reset() {
        if (instance != null) {
            instance.clearMap();
        }

        instance = null;
    }

    public AllegationRelatable getAllegationRelatable(long DMID, AllegationRelatable.RELATABLE_TYPE allegationRelatableType) throws SQLException {
        return (AllegationRelatable) getDaoForType(allegationRelatableType).read(DMID);
    }
}
