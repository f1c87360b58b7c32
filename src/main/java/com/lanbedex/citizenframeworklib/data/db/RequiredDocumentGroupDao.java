/*
 * Shared query object for RequiredDocumentGroup rows, set up by SelfServiceDatabaseHelper.initDAOs
 * via init; getInstance returns null before then.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class RequiredDocumentGroupDao extends BaseDMDao<RequiredDocumentGroup> {

    private static RequiredDocumentGroupDao instance;

    public static RequiredDocumentGroupDao getInstance() {
        return instance;
    }

    static void init(Dao<RequiredDocumentGroup, Long> requiredDocumentGroupDao) throws SQLException {
        instance = new RequiredDocumentGroupDao(requiredDocumentGroupDao);
    }

    RequiredDocumentGroupDao(Dao<RequiredDocumentGroup, Long> requiredDocumentGroupDao) throws SQLException {
        super(requiredDocumentGroupDao);
    }

    /**
     * Returns all groups sorted ascending by the order column, the same ordering
     * RequiredDocumentDao applies to documents.
     */
    @Override
    public List<RequiredDocumentGroup> readAll() throws SQLException {
        return getORMLiteDao().queryBuilder().orderBy("order", true).query();
    }

}
