/*
 * A singleton DAO for CompletedDocument. getInstance returns null until init runs, and unlike
 * DocumentDao, this init is public. readAll returns every stored row.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CompletedDocumentDao extends BaseDMDao<CompletedDocument> {

	private static CompletedDocumentDao instance;

	public static CompletedDocumentDao getInstance () {
		return instance;
	}

	public static void init (Dao<CompletedDocument, Long> ormDao) throws SQLException {
		instance = new CompletedDocumentDao(ormDao);
	}

	CompletedDocumentDao(Dao<CompletedDocument, Long> ormDao) throws SQLException {
		super(ormDao);
	}

	@Override
	public List<CompletedDocument> readAll () throws SQLException {
		return getORMLiteDao().queryForAll();
	}
}
