/*
 * Keeps a single shared wrapper over the ORMLite DAO for Case rows, with a read of every row and a
 * lookup by case ID. init is package-private, so only code in this package can create the
 * instance.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CaseDao extends BaseDMDao<Case> {

    private static CaseDao instance;

    public static CaseDao getInstance() {
        return instance;
    }

    static void init(Dao<Case, Long> dao) throws SQLException {
        instance = new CaseDao(dao);
    }

    CaseDao(Dao<Case, Long> dao) throws SQLException {
        super(dao);
    }

    @Override
    public List<Case> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    public Case readAtMostOneByCaseID(String caseID) throws SQLException {
        List<Case> cases = getORMLiteDao().queryForEq(Case.COLUMN_NAME_CASE_ID, caseID);
        // The message is the column name, then " = ", then the searched ID, so it names the exact
        // value whose matching rows are checked.
        return readAtMostOneCheck(cases, Case.COLUMN_NAME_CASE_ID + " = " + caseID);
    }
}
