/*
 * Holds the type-to-DAO map that subclasses fill in their constructors and query on each lookup.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.BaseDMDao;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRelatableDao {

    protected final Map<Object, BaseDMDao> availableDaos = new HashMap<Object, BaseDMDao>();

    /**
     * Keys are enum constants or strings, and a repeated equal key replaces the earlier DAO.
     */
    void addToMap(Object relatableType, BaseDMDao dao) {
        availableDaos.put(relatableType, dao);
    }

    void clearMap() {
        if (availableDaos != null) {
            availableDaos.clear();
        }
    }

    @SuppressWarnings("unchecked")
    <T> BaseDMDao<T> getDaoForType(Object relatableType) {
        return availableDaos.get(relatableType);
    }

}
