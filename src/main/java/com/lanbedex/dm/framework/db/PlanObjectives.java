/*
 * Maps a named objective row under one plan category, which owns the plan tasks that point at it.
 * Tasks can be fetched all at once through the lazy collection, or filtered by status through
 * PlanTaskDao queries keyed on this objective's generated id.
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
public class PlanObjectives {
	@DatabaseField(generatedId = true)
	private long internalPlanObjectiveID;

	@DatabaseField(canBeNull = true)
	private String sorPlanObjectiveID;

	@DatabaseField(canBeNull = false, foreign = true)
	private PlanCategory planCategory;

	@DatabaseField
	private String name;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<PlanTask> tasks;

	public long getInternalID() {
		return internalPlanObjectiveID;
	}

	public void setSORID(final String newID) {
		this.sorPlanObjectiveID = newID;
	}

	public String getSORPlanObjectiveID() {
		return this.sorPlanObjectiveID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlanCategory(PlanCategory planCategory) {
		this.planCategory = planCategory;
	}

	/**
	 * Refreshes the foreign category so its columns beyond the id are loaded; this needs
	 * PlanCategoryDao to have been initialised.
	 */
	public PlanCategory getPlanCateogory() throws SQLException {
		PlanCategoryDao.getInstance().refresh(planCategory);
		return planCategory;
	}

	public List<PlanTask> getPlanTasks() throws SQLException {
		tasks.refreshCollection();
		return new ArrayList<PlanTask>(tasks);
	}

	/**
	 * Each status getter matches tasks by this objective's id and one exact status text. A task
	 * whose status is null or any other text appears in none of the three lists.
	 */
	public List<PlanTask> getCompletedTasks() throws SQLException {
		return PlanTaskDao.getInstance().getCompletedTasks(
				internalPlanObjectiveID);
	}

	public List<PlanTask> getIncompleteTasks() throws SQLException {
		return PlanTaskDao.getInstance().getInCompleteTasks(
				internalPlanObjectiveID);
	}
	
	public List<PlanTask> getOngoingTasks() throws SQLException {
		return PlanTaskDao.getInstance().getOngoingTasks(
				internalPlanObjectiveID);
	}

}
