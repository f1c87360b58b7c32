/*
 * Maps a named category row that belongs to one case plan and lazily holds its objectives. Both
 * relation getters reload from the database before returning, so callers see the current rows.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class PlanCategory {

	@DatabaseField(generatedId = true)
	private long internalPlanCategoryID;
	
	@DatabaseField(canBeNull = true)
	private String sorPlanCategoryID;
	
	/**
	 * Only the case plan's id is filled in when a category is read, which is why getCasePlan
	 * refreshes it before returning.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private CasePlan casePlan;
	
	@DatabaseField(canBeNull = false)
	private String name;
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<PlanObjectives>  objectives;
	
	
	public long getInternalID() {
		return internalPlanCategoryID;
	}

	public void setSORID(final String newID) {
		this.sorPlanCategoryID = newID;
	}

	public String getSORPlanCategoryID() {
		return this.sorPlanCategoryID;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setCasePlan(CasePlan casePlan) {
		this.casePlan = casePlan;
	}
	
	public CasePlan getCasePlan() throws SQLException {
		CasePlanDao.getInstance().refresh(casePlan);
		return casePlan;
	}
	
	/**
	 * Re-queries the objectives and copies them into a new list, so changes to the returned list
	 * are not written back.
	 */
	public List<PlanObjectives> getPlanObjectives() throws SQLException {
		objectives.refreshCollection();
		return new ArrayList<PlanObjectives>(objectives);
	}

}
