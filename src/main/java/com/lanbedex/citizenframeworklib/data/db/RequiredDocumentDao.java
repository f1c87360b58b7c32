/*
 * Single shared query object for RequiredDocument rows, created by
 * SelfServiceDatabaseHelper.initDAOs through init; getInstance returns null before that. Reads
 * come back either ordered by the order column or looked up by requiredDocumentID.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class RequiredDocumentDao extends BaseDMDao<RequiredDocument> {

    private static RequiredDocumentDao instance;

    public static RequiredDocumentDao getInstance() {
        return instance;
    }

    static void init(Dao<RequiredDocument, Long> requiredDocumentDao) throws SQLException {
        instance = new RequiredDocumentDao(requiredDocumentDao);
    }

    RequiredDocumentDao(Dao<RequiredDocument, Long> requiredDocumentDao) throws SQLException {
        super(requiredDocumentDao);
    }

    @Override
    public List<RequiredDocument> readAll() throws SQLException {
        return getORMLiteDao().queryBuilder().orderBy("order", true).query();
    }

    /**
     * Fetches every row whose requiredDocumentID equals the argument. readAtMostOneCheck then
     * decides what happens when more than one row matches.
     */
    public RequiredDocument readBySORID(String requiredDocumentSORID) throws SQLException  {
        List<RequiredDocument> requiredDocuments = getORMLiteDao().queryForEq("requiredDocumentID", requiredDocumentSORID);
        return readAtMostOneCheck(requiredDocuments, "There must only be one RequiredDocument for ID: " + requiredDocumentSORID);
    }
}
