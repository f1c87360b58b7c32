/*
 * Process-wide DAO for Profile rows with a full-table read. init stores the single instance, and
 * getInstance returns null before it runs.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for profile items
 */
public class ProfileDao extends BaseDMDao<Profile> {

	private static ProfileDao instance;
	
	public static ProfileDao getInstance(){
		return instance;
	}
	
	public static void init(Dao<Profile,Long> dao) throws SQLException{
		instance = new ProfileDao(dao);
	}
	
	/**
	 * Package-private, so code outside the package gets an instance only through init.
	 */
	ProfileDao(Dao<Profile,Long> customDao) throws SQLException {
		super(customDao);	
	}

	/**
	 * Return all objects in the SQlite DB table:
	 */
	@Override
	public List<Profile> readAll() throws SQLException
	{
		// No ORDER BY is applied, so rows come back in whatever order the database returns them.
		return getORMLiteDao().queryForAll();
	}
	
}
