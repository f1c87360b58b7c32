/*
 * Keeps one shared data access object for case plans, set up by the package-level init and reached
 * through getInstance, which returns null before init. It finds a plan by its server id and lists
 * the plans of one parent, using the column constants declared in CasePlan.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.PlanRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CasePlanDao extends BaseDMDao<CasePlan> {

  private static CasePlanDao instance;

  public static CasePlanDao getInstance() {
    return instance;
  }

  static void init(Dao<CasePlan, Long> ormLiteDao) throws SQLException {
    instance = new CasePlanDao(ormLiteDao);
  }

  CasePlanDao(Dao<CasePlan, Long> ormLiteDao) throws SQLException {
    super(ormLiteDao);
  }

  @Override
  public List<CasePlan> readAll() throws SQLException {
    return getORMLiteDao().queryForAll();
  }

  public CasePlan readAtMostOneBySORCasePlanID(String sorID) throws SQLException {
    final List<CasePlan> casePlans =
        getORMLiteDao().queryForEq(CasePlan.COLUMN_NAME_SOR_CASEPLAN_ID, sorID);
    return readAtMostOneCheck(casePlans, CasePlan.COLUMN_NAME_SOR_CASEPLAN_ID + " = " + sorID);
  }

  /**
   * Newest first. Both the parent id and the parent type are matched.
   */
  public List<CasePlan> listAllByPlanRelatable(PlanRelatable planRelatable) throws SQLException {
    // Passing false to orderBy sorts createdDateTime descending. The type condition keeps apart
    // parents of different kinds that share the same internal id number.
    return getORMLiteDao()
        .queryBuilder()
        .orderBy(CasePlan.COLUMN_NAME_CREATED_DATE_TIME, false)
        .where()
        .eq(CasePlan.COLUMN_NAME_PARENT_INTERNAL_ID, planRelatable.getInternalID())
        .and().eq(CasePlan.COLUMN_NAME_PARENT_TYPE, planRelatable.getPlanRelatableType())
        .query();
  }
}
