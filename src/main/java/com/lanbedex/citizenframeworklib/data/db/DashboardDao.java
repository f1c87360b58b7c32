/*
 * A singleton DAO for Dashboard rows, set up by init. Besides reading every row, it can reset the
 * count for every row of one type.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class DashboardDao extends BaseDMDao<Dashboard> {

	private static DashboardDao instance;

	public static DashboardDao getInstance () {
		return instance;
	}

	public static void init (Dao<Dashboard, Long> ormDao) throws SQLException {
		instance = new DashboardDao(ormDao);
	}

	DashboardDao(Dao<Dashboard, Long> ormDao) throws SQLException {
		super(ormDao);
	}

	@Override
	public List<Dashboard> readAll () throws SQLException {
		return getORMLiteDao().queryForAll();
	}

	/**
	 * Sets the count column to 0 on every row whose type column equals the argument. The literal
	 * names "type" and "count" must match the column names in Dashboard's table. No rows match
	 * means no change.
	 */
	public void clearCountForType (String type) throws SQLException {
		UpdateBuilder<Dashboard, Long> updateBuilder = getORMLiteDao().updateBuilder();
		updateBuilder.where().eq("type", type);
		updateBuilder.updateColumnValue("count", 0);
		updateBuilder.update();
	}
}
