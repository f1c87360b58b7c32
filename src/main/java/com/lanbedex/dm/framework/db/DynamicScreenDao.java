/*
 * Gives singleton access to the dynamicScreens table, listing all screens or finding one by
 * screenID. getInstance returns null until init has run.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DynamicScreenDao extends BaseDMDao<DynamicScreen> {

    private static DynamicScreenDao instance;

    public static DynamicScreenDao getInstance() { return instance; }

    public static void init(Dao<DynamicScreen, Long> ormLiteDao) throws SQLException {
        DynamicScreenDao.instance = new DynamicScreenDao(ormLiteDao);
    }

    DynamicScreenDao(Dao<DynamicScreen, Long> ormLiteDao) throws SQLException {
        super(ormLiteDao);
    }

    public List<DynamicScreen> list() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    /**
     * The screenID is passed as the message text to readExactlyOneCheck, which receives all rows
     * that match.
     */
    public DynamicScreen readByScreenID(String screenID) throws SQLException {
        List<DynamicScreen> items = getORMLiteDao().queryBuilder().where().eq("screenID", screenID).query();

        return readExactlyOneCheck(items, screenID);
    }

    public boolean isDynamicScreenPresent(String screenID) throws SQLException {
        List<DynamicScreen> dynamicScreenList = getORMLiteDao().queryBuilder().where().eq("screenID", screenID).query();
        // Loads every matching row just to test whether the list is empty, and returns true for
        // one or more matches.
        return  dynamicScreenList.size() > 0 ? true : false;
    }
}
