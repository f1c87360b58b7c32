/*
 * Keeps one process-wide HelpTopic DAO, built by init, and offers a full-table read. getInstance
 * returns null until init has run.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class HelpTopicDao extends BaseDMDao<HelpTopic>{
	private static HelpTopicDao instance;
	
	public static HelpTopicDao getInstance(){
		return instance;
	}
	
	public static void init(Dao<HelpTopic,Long> dao) throws SQLException{
		instance = new HelpTopicDao(dao);
	}

	/**
	 * Package-private, so code outside the package gets an instance only through init.
	 */
	HelpTopicDao(Dao<HelpTopic,Long> customDao) throws SQLException {
		super(customDao);
	}

	@Override
	public List<HelpTopic> readAll() throws SQLException {
		// No ORDER BY is applied, so the order field plays no part in this result.
		return getORMLiteDao().queryForAll();
	}
	
}
