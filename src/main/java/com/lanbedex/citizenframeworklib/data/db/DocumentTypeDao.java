/*
 * Keeps one process-wide DAO for DocumentType rows and adds a lookup by code on top of the ORMLite
 * Dao passed to init. getInstance returns null until init has run, so init must be called first.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DocumentTypeDao extends BaseDMDao<DocumentType> {
	
	private static DocumentTypeDao instance;
	
	public static DocumentTypeDao getInstance(){
		return instance;
	}
	
	/**
	 * Each call builds a new DAO and replaces the one held before.
	 */
	public static void init(Dao<DocumentType,Long> dao) throws SQLException{
		instance = new DocumentTypeDao(dao);
	}

	DocumentTypeDao(Dao<DocumentType,Long> customDao) throws SQLException {
		super(customDao);
	}

	@Override
	/**
	 * Return all objects in the SQlite DB table:
	 */
	public List<DocumentType> readAll() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}
	

	public DocumentType readByCode(String code) throws SQLException
	{
		// Filters on the column named by DocumentType.COLUMN_CODE and passes the matches, with a
		// uniqueness message, to the base-class readAtMostOneCheck.
		return readAtMostOneCheck(getORMLiteDao().queryForEq(DocumentType.COLUMN_CODE, code), "DocumentTypes require unique codes.");
	}

}
