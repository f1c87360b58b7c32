/*
 * Holds one shared DAO for DynamicTableData, set by init, with getInstance giving null until then.
 * readAtMostOneByRelatable matches owner id, type string and screen id with no recordStatus
 * filter, and hands the matches with an empty description to readAtMostOneCheck.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DynamicTableDataDao extends BaseDMDao<DynamicTableData>
{
	private static DynamicTableDataDao instance;
	
	public static DynamicTableDataDao getInstance()
	{
		return instance;
	}
	
	public static void init(Dao<DynamicTableData, Long> orm) throws SQLException
	{
		instance = new DynamicTableDataDao(orm);
	}
	
	DynamicTableDataDao(Dao<DynamicTableData, Long> orm) throws SQLException
	{
		super(orm);
	}

	public DynamicTableData readAtMostOneByRelatable(String relatedType, long relatedID, String screenID) throws SQLException
	{
		return readAtMostOneCheck(getORMLiteDao().queryBuilder().where().eq("relatedID", relatedID).and().eq("relatedSORID", relatedType).and().eq("screenID", screenID).query(), "");
	}
}
