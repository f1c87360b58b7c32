/*
 * ORMLite table row for a case plan, holding its server id, creation time, type, status and goal,
 * a lazy collection of plan categories and a link to its parent. The parent is stored as two plain
 * columns, a type and an internal id, not as a foreign key. setPlanRelatable writes both columns,
 * and getPlanRelatable resolves them through the PlanRelatableDao singleton.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.PlanRelatable;
import com.lanbedex.dm.framework.db.relatables.PlanRelatableDao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable
public class CasePlan {

  @DatabaseField(generatedId = true)
  private long internalCasePlanID;

  @DatabaseField(canBeNull = true)
  private String sorCasePlanID;

  @DatabaseField(canBeNull = false)
  private Date createdDateTime;

  @DatabaseField(canBeNull = false)
  private String type;

  @DatabaseField(canBeNull = false)
  private String status;

  @DatabaseField(canBeNull = false)
  private String goal;

  /*
   * These next two fields are for linking with the PlanRelatable entity
   */
  public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
  @DatabaseField(canBeNull = false)
  private PlanRelatable.RELATABLE_TYPE parentType;
  public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
  @DatabaseField(canBeNull = false)
  private long parentInternalID;

  @ForeignCollectionField(eager = false)
  private ForeignCollection<PlanCategory> planCategories;


  public long getInternalID() {
    return internalCasePlanID;
  }

  public String getSORCasePlanID() {
    return sorCasePlanID;
  }

  public void setSORCasePlanID(String sorCasePlanID) {
    this.sorCasePlanID = sorCasePlanID;
  }

  public Date getCreatedDateTime() {
    return createdDateTime;
  }

  public void setCreatedDateTime(Date createdDateTime) {
    this.createdDateTime = createdDateTime;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getGoal() {
    return goal;
  }

  public void setGoal(String goal) {
    this.goal = goal;
  }

  /**
   * Iterating the lazy collection in the ArrayList constructor reads the category rows now, so the
   * caller gets a plain list detached from the collection.
   */
  public List<PlanCategory> getPlanCategories() throws SQLException {
    planCategories.refreshCollection();
    return new ArrayList<>(planCategories);
  }

  /**
   * Both parent columns are non-null, so this must be called before the plan is first saved.
   */
  public void setPlanRelatable(PlanRelatable planRelatable) {
    this.parentInternalID = planRelatable.getInternalID();
    this.parentType = planRelatable.getPlanRelatableType();
  }

  public PlanRelatable getPlanRelatable() throws SQLException {
    return PlanRelatableDao.getInstance().getPlanRelatable(parentInternalID, parentType);
  }

  /**
   * CasePlanDao uses these strings as column names. They only work while they equal the field
   * names, because ORMLite names columns after fields by default.
   */
  static final String COLUMN_NAME_SOR_CASEPLAN_ID = "sorCasePlanID";
  static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
}
