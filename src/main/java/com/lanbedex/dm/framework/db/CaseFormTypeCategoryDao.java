/*
 * Keeps one shared data access object for case form type category rows, built over an ORMLite Dao
 * by init and read back through getInstance. getInstance returns null until init has run, and each
 * later init replaces the shared object.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class CaseFormTypeCategoryDao extends BaseDMDao<CaseFormTypeCategory> {
  private static CaseFormTypeCategoryDao instance;

  public static CaseFormTypeCategoryDao getInstance() {
    return instance;
  }

  public static void init(Dao<CaseFormTypeCategory, Long> ormLiteDao) throws SQLException {
    instance = new CaseFormTypeCategoryDao(ormLiteDao);
  }

  private CaseFormTypeCategoryDao(Dao<CaseFormTypeCategory, Long> ormLiteDao) throws SQLException {
    super(ormLiteDao);
  }

  @Override
  public List<CaseFormTypeCategory> readAll() throws SQLException {
    return getORMLiteDao().queryForAll();
  }

  /**
   * The first argument is the column name. The matches, with a "name = value" description, go to
   * the inherited readAtMostOneCheck.
   */
  public CaseFormTypeCategory readAtMostOneByName(String value) throws SQLException {
    List<CaseFormTypeCategory> categories =
        getORMLiteDao().queryForEq("name", value);
    return readAtMostOneCheck(categories, "name = " + value);
  }
}
