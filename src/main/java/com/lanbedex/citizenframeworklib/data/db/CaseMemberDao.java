/*
 * Keeps a single shared wrapper over the ORMLite DAO for CaseMember rows. It reads all rows,
 * deletes every member of one case, and finds one member by client and case. getInstance returns
 * null until init runs.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class CaseMemberDao extends BaseDMDao<CaseMember> {

    private static CaseMemberDao instance;

    public static CaseMemberDao getInstance() { return instance; }

    public static void init(Dao<CaseMember, Long> dao) throws SQLException {
        instance = new CaseMemberDao(dao);
    }

    CaseMemberDao(Dao<CaseMember, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<CaseMember> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    public void deleteForCase(String caseID) throws SQLException {
        DeleteBuilder<CaseMember, Long> db = getORMLiteDao().deleteBuilder();
        // Every row whose column named by Case.COLUMN_NAME_CASE_ID equals caseID is removed in one
        // DELETE, so a caseID with no rows deletes nothing.
        db.where().eq(Case.COLUMN_NAME_CASE_ID, caseID);
        db.delete();
    }

    public CaseMember readCaseMember(String clientID, String caseID) throws SQLException {
        QueryBuilder<CaseMember, Long> qb = getORMLiteDao().queryBuilder();
        // The two conditions are joined with AND, so readAtMostOneCheck only receives rows that
        // match both the clientID and the case ID.
        qb.where().eq("clientID", clientID).
                and().eq(Case.COLUMN_NAME_CASE_ID, caseID);

        return readAtMostOneCheck(qb.query(), "There should only be one case member with the same caseMemberID and caseID");
    }
}
