/*
 * A singleton DAO for DocumentCategory rows, set up by init. It reads them all or finds one by its
 * identifier column.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DocumentCategoryDao extends BaseDMDao<DocumentCategory> {

	private static DocumentCategoryDao instance;

	public static DocumentCategoryDao getInstance () {
		return instance;
	}

	public static void init (Dao<DocumentCategory, Long> ormDao) throws SQLException {
		instance = new DocumentCategoryDao(ormDao);
	}

	DocumentCategoryDao(Dao<DocumentCategory, Long> ormDao) throws SQLException {
		super(ormDao);
	}

	@Override
	public List<DocumentCategory> readAll () throws SQLException {
		return getORMLiteDao().queryForAll();
	}

	public DocumentCategory readByIdentifier (String identifier) throws SQLException {
		List<DocumentCategory> list = getORMLiteDao().queryForEq("identifier", identifier);
		// Every row with this identifier goes to the base class's at-most-one check, together with
		// the message it reports.
		return readAtMostOneCheck(list, "DocumentCategories require unique names.");
	}
}
