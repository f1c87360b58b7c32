/*
 * Process-wide DAO for Notice rows, set up by init. It offers a full read and a lookup on the
 * enoticeID column that goes through the base-class at-most-one check.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class NoticeDao extends BaseDMDao<Notice> {

	private static NoticeDao instance;
	
	public static NoticeDao getInstance(){
		return instance;
	}
	
	public static void init(Dao<Notice,Long> dao) throws SQLException{
		instance = new NoticeDao(dao);
	}
	
	NoticeDao(Dao<Notice,Long> customDao) throws SQLException {
		super(customDao);	
	}

	/**
	 * Return all objects in the SQlite DB table:
	 */
	@Override
	public List<Notice> readAll() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}
	
	public Notice readAtMostOneByNoticeID(String eNoticeID) throws SQLException
	{
		// The column name is a literal and must match the Notice column. The message passed along
		// names the searched value, so input "N42" gives "enoticeID = N42", and null gives
		// "enoticeID = null".
		return readAtMostOneCheck(getORMLiteDao().queryForEq("enoticeID", eNoticeID), "enoticeID = " + eNoticeID);
	}

}
