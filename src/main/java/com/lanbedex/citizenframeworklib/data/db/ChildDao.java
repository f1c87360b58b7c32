/*
 * Keeps a single shared wrapper over the ORMLite DAO for Child rows, with a read of every row and
 * a bulk delete by case ID. init is package-private, and getInstance returns null until it runs.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ChildDao extends BaseDMDao<Child> {

    private static ChildDao instance;

    public static ChildDao getInstance() {
        return instance;
    }

    static void init(Dao<Child, Long> dao) throws SQLException {
        instance = new ChildDao(dao);
    }

    ChildDao(Dao<Child, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<Child> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    public void deleteForCase(String caseID) throws SQLException {
        DeleteBuilder<Child, Long> db = getORMLiteDao().deleteBuilder();
        // One DELETE removes all Child rows whose case ID column equals caseID, and it deletes
        // nothing when no row matches.
        db.where().eq(Case.COLUMN_NAME_CASE_ID, caseID);
        db.delete();
    }
}
