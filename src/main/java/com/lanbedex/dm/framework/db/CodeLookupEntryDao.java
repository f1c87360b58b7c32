/*
 * Queries code_table rows by collection name and code through a single instance set by init. Code
 * values are bound through SelectArg, while collection names are placed in the query as plain
 * values.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class CodeLookupEntryDao extends BaseDMDao<CodeLookupEntry> {

	private static CodeLookupEntryDao instance;
	public static CodeLookupEntryDao getInstance() {
		return instance;
	}	


	public static void init(Dao<CodeLookupEntry,Long> dao) throws SQLException {
		instance = new CodeLookupEntryDao(dao);

	}

	public CodeLookupEntryDao(Dao<CodeLookupEntry, Long> ormLiteDao) throws SQLException {
		super(ormLiteDao);
	}


	public CodeLookupEntry readExactlyOneByNameAndCode(String collection, String code) throws SQLException {
		QueryBuilder<CodeLookupEntry, Long> qb = getORMLiteDao().queryBuilder();
		qb.where().eq("collection", collection)
		.and()
		.eq("code", new SelectArg(code))
		;
		// This text is only a description of the query, passed to readExactlyOneCheck.
		String nameAndCode = "collection = " + collection + " AND code = " + code;
		return readExactlyOneCheck(qb.query(), nameAndCode);
	}


	public List<CodeLookupEntry> listByNameAndCode(String name, String code) throws SQLException {
		QueryBuilder<CodeLookupEntry, Long> qb = getORMLiteDao().queryBuilder();
		qb.where().eq("collection", name)
		.and()
		.eq("code", new SelectArg(code))
		;
		return qb.query();
	}
	
	public List<CodeLookupEntry> listByName(String name) throws SQLException {
		QueryBuilder<CodeLookupEntry, Long> qb = getORMLiteDao().queryBuilder();
		qb.where().eq("collection", name);
		// Entries come back sorted by their order column, ascending.
		qb.orderBy("order", true);
		return qb.query();
	}
	
	/**
	 * Inserts the entry only when no row with the same collection and code exists. Otherwise
	 * nothing is written.
	 */
	public void upsert(CodeLookupEntry codeLookupEntry) throws SQLException{
		List<CodeLookupEntry> entry = listByNameAndCode(codeLookupEntry.getCollection(), codeLookupEntry.getCode());
		if (entry.isEmpty()) {
			insert(codeLookupEntry);
		}
	}
}
