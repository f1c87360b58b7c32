/*
 * Holds one process-wide FilterDAO built by init and hands it out through getInstance, which
 * returns null until init has run.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class FilterDAO extends BaseDMDao<Filter> {
    private static FilterDAO instance = null;

    public FilterDAO(Dao<Filter, Long> dao) throws SQLException {
        super(dao);
    }

    public static FilterDAO getInstance() {
        return instance;
    }

    static void init(Dao<Filter, Long> ORMLiteDao) throws SQLException {
        instance = new FilterDAO(ORMLiteDao);
    }

    /**
     * Returns every filter whose relatedType column equals the argument, or an empty list when
     * none match.
     */
    public List<Filter> listByRelatable(String relatedType) throws SQLException {
        return getORMLiteDao().queryBuilder().where().eq(Filter.COLUMN_NAME_RELATED_TYPE, relatedType).query();
    }
}
