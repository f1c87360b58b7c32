/*
 * Keeps one shared data access object for case search result rows, built by the package-level init
 * and returned by getInstance, which is null until init runs. CaseSearchResult.update depends on
 * it.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class CaseSearchResultDao extends BaseDMDao<CaseSearchResult> {

  private static CaseSearchResultDao instance;

  public static CaseSearchResultDao getInstance() {
    return instance;
  }

  static void init(Dao<CaseSearchResult, Long> ormLiteDao) throws SQLException {
    instance = new CaseSearchResultDao(ormLiteDao);
  }

  private CaseSearchResultDao(Dao<CaseSearchResult, Long> ormLiteDao) throws SQLException {
    super(ormLiteDao);
  }

  public CaseSearchResult readAtMostOneBySORCaseID(String sorID) throws SQLException {
    final List<CaseSearchResult> searchResults =
        getORMLiteDao().queryForEq("sorCaseID", sorID);
    return readAtMostOneCheck(searchResults,
        "sorCaseID = " + sorID);
  }

  @Override
  public List<CaseSearchResult> readAll() throws SQLException {
    return getORMLiteDao().queryForAll();
  }
}
