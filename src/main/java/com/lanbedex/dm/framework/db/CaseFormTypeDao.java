/*
 * Keeps one shared data access object for case form type rows, created by init and reached through
 * getInstance, which returns null until init runs. It offers name lookups, one tolerating a
 * missing row and one requiring a row, plus a package-level lookup by category.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class CaseFormTypeDao extends BaseDMDao<CaseFormType> {

  private static CaseFormTypeDao instance;

  public static CaseFormTypeDao getInstance() {
    return instance;
  }

  public static void init(Dao<CaseFormType, Long> ormLiteDao) throws SQLException {
    instance = new CaseFormTypeDao(ormLiteDao);
  }

  private CaseFormTypeDao(Dao<CaseFormType, Long> ormLiteDao) throws SQLException {
    super(ormLiteDao);
  }

  public CaseFormType readAtMostOneByName(String name) throws SQLException {
    final List<CaseFormType> caseFormTypes =
        getORMLiteDao().queryForEq("name", name);
    return readAtMostOneCheck(caseFormTypes, "name = " + name);
  }

  public CaseFormType readExactlyOneByName(String name) throws SQLException {
    final List<CaseFormType> caseFormTypes =
        getORMLiteDao().queryForEq("name", name);
    return readExactlyOneCheck(caseFormTypes, "name = " + name);
  }

  /**
   * The column name follows ORMLite's default for a foreign field, the field name plus _id, so
   * renaming the category field on CaseFormType would break this query.
   */
  List<CaseFormType> listByCategory(long id) throws SQLException {
    return getORMLiteDao().queryForEq(
        "caseFormTypeCategory_id", id);
  }
}
