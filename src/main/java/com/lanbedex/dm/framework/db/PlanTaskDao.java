package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PlanTaskDao extends BaseDMDao<PlanTask> {
	private static PlanTaskDao instance;

	/**
	 * Gets the singleton instance. Should already be initialised by calling
	 * <code>init</code>.
	 * 
	 * @return
	 */
	public static PlanTaskDao getInstance() {
		return instance;
	}

	static void init(Dao<PlanTask, Long> dao) throws SQLException {
		instance = new PlanTaskDao(dao);
	}

	PlanTaskDao(Dao<PlanTask, Long> dao) throws SQLException {
		super(dao);
	}

	/**
	 * returns a list of plan tasks
	 */
	@Override
	public List<PlanTask> readAll() throws SQLException {
		// Returns every task, with no filter by objective or status.
		return getORMLiteDao().queryForAll();
	}

	/**
	 * Uses the planObjectiveID to return a list of completed tasks
	 * 
	 * @param planObjectiveId
	 *            is used to match against the foreign key of plan task objects
	 * @return a list of plan tasks
	 * @throws SQLException
	 */
	public List<PlanTask> getCompletedTasks(long planObjectiveId)
			throws SQLException {
		// The column name is the default one for the planObjective foreign field, and the status
		// match is exact and case sensitive.
		return getORMLiteDao().queryBuilder().where()
				.eq("planObjective_id", planObjectiveId)
				.and().eq("status", "Complete").query();
	}

	/**
	 * Uses the planObjectiveID to return a list of ongoing tasks
	 * 
	 * @param planObjectiveId
	 *            is used to match against the foreign key of plan task objects
	 * @return a list of plan tasks
	 * @throws SQLException
	 */
	public List<PlanTask> getOngoingTasks(long planObjectiveId)
			throws SQLException {
		// Matches only the exact status "In Progress".
		return getORMLiteDao().queryBuilder().where()
				.eq("planObjective_id", planObjectiveId)
				.and().eq("status", "In Progress").query();
	}

	/**
	 * Uses the planObjectiveID to return a list of incomplete tasks
	 * 
	 * @param planObjectiveId
	 *            is used to match against the foreign key of plan task objects
	 * @return a list of plan task
	 * @throws SQLException
	 */
	public List<PlanTask> getInCompleteTasks(long planObjectiveId)
			throws SQLException {
		// Only rows whose status is exactly "Incomplete"; null statuses are left out.
		return getORMLiteDao().queryBuilder().where()
				.eq("planObjective_id", planObjectiveId)
				.and().eq("status", "Incomplete").query();
	}
}
