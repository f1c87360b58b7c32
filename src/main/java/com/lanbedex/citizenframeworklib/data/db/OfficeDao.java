/*
 * Process-wide DAO for Office rows, set up by init. It offers a full read and a single-row lookup
 * on the officeID column through the base-class at-most-one check.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class OfficeDao extends BaseDMDao<Office> {

	private static OfficeDao instance;
	
	public static OfficeDao getInstance(){
		return instance;
	}
	
	public static void init(Dao<Office,Long> dao) throws SQLException{
		instance = new OfficeDao(dao);
	}
	
	OfficeDao(Dao<Office,Long> customDao) throws SQLException {
		super(customDao);	
	}

	/**
	 * Return all objects in the SQlite DB table:
	 */
	@Override
	public List<Office> readAll() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}
	
	public Office readAtMostOneByOfficeID(String caseID) throws SQLException
	{
		// Filters the officeID column with the value of the parameter called caseID. The label
		// handed to the check is built from the same value, so input "7" gives "caseID = 7".
		return readAtMostOneCheck(getORMLiteDao().queryForEq("officeID", caseID), "caseID = " + caseID);
	}

}
