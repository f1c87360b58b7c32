package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PlanObjectiveDao extends BaseDMDao<PlanObjectives> {
	private static PlanObjectiveDao instance;

	/**
	 * Gets the singleton instance. Should already be initialised by calling <code>init</code>.
	 * @return
	 */
	public static PlanObjectiveDao getInstance() {
		return instance;
	}

	static void init(Dao<PlanObjectives, Long> dao) throws SQLException {
		instance = new PlanObjectiveDao(dao);
	}

	PlanObjectiveDao(Dao<PlanObjectives, Long> dao) throws SQLException {
		super(dao);
	}

	/**
	 * returns a list of plan objectives
	 */
	@Override
	public List<PlanObjectives> readAll() throws SQLException {
		// Returns every objective, across all categories.
		return getORMLiteDao().queryForAll();
	}
}
