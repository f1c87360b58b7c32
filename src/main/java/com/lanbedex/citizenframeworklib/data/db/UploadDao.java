/*
 * Keeps one static UploadDao built around an ORMLite DAO for Upload rows, set by init and null
 * before it. Rows are read either all at once or by document ID.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UploadDao extends BaseDMDao<Upload> {

    private static UploadDao instance;

    public static UploadDao getInstance() {
        return instance;
    }

    public static void init(Dao<Upload, Long> dao) throws SQLException {
        instance = new UploadDao(dao);
    }

    /**
     * Use {@link #getInstance()} instead.
     */
    UploadDao(Dao<Upload, Long> dao) throws SQLException {
        super(dao);
    }


    @Override
    public List<Upload> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    public Upload readByDocumentID(String id) throws SQLException {
        // The column is named by a literal string here, not by a constant on Upload.
        List<Upload> matched = getORMLiteDao().queryForEq("documentID", id);
        // No match gives null, and with several matches only the first row in ORMLite's result
        // list is returned.
        if (matched.isEmpty())
            return null;
        else
            return matched.get(0);
    }
}
