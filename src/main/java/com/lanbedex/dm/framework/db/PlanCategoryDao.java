package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PlanCategoryDao extends BaseDMDao<PlanCategory>{
	private static PlanCategoryDao instance;

	/**
	 * Gets the singleton instance. Should already be initialised by calling <code>init</code>.
	 * @return
	 */
	public static PlanCategoryDao getInstance() {
		return instance;
	}

	static void init(Dao<PlanCategory, Long> dao) throws SQLException {
		instance = new PlanCategoryDao(dao);
	}

	PlanCategoryDao(Dao<PlanCategory, Long> dao) throws SQLException {
		super(dao);
	}

	/**
	 * returns a list of plan categories
	 */
	@Override
	public List<PlanCategory> readAll() throws SQLException {
		// Returns every category, for every case plan.
		return getORMLiteDao().queryForAll();
	}

}
