/*
 * A singleton DAO for Document rows that returns every row. init is package-private, so only code
 * in this package can set the instance that getInstance returns.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DocumentDao extends BaseDMDao<Document> {

	private static DocumentDao instance;

	public static DocumentDao getInstance () {
		return instance;
	}

	static void init (Dao<Document, Long> ormDao) throws SQLException {
		instance = new DocumentDao(ormDao);
	}

	DocumentDao(Dao<Document, Long> ormDao) throws SQLException {
		super(ormDao);
	}

	@Override
	public List<Document> readAll () throws SQLException {
		return getORMLiteDao().queryForAll();
	}

}
