/*
 * Holds a single comments DAO, created by the package-level init, that reads every comment row.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CommentsDao extends BaseDMDao<Comments> {
	
	/**
	 * This stays null until init runs.
	 */
	private static CommentsDao instance;
	public static CommentsDao getInstance() {
		return instance;
	}

	static void init(Dao<Comments, Long> ormLiteDao) throws SQLException {
		instance = new CommentsDao(ormLiteDao);
	}

	CommentsDao(Dao<Comments, Long> ormLiteDao) throws SQLException {
		super(ormLiteDao);
	}

	@Override
	public List<Comments> readAll() throws SQLException {
		return getORMLiteDao().queryForAll();
	}

}
