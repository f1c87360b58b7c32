/*
 * Wraps the ORMLite dao for CaseWorker rows as a singleton; getInstance returns null until init
 * runs. Workers are looked up by the internal id of the case summary they belong to, or by user
 * name.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CaseWorkerDao extends BaseDMDao<CaseWorker> {
	private static CaseWorkerDao instance;

	public static CaseWorkerDao getInstance() {
		return instance;
	}

	static void init(Dao<CaseWorker, Long> caseWorkerDao) throws SQLException {
		instance = new CaseWorkerDao(caseWorkerDao);
	}

	private CaseWorkerDao(Dao<CaseWorker, Long> ormliteCaseWorkerDao) throws SQLException {
		super(ormliteCaseWorkerDao);
	}

	/**
	 * Filters on the caseSummary_id column against the summary's generated internal id; the list
	 * is empty when none match.
	 */
	List<CaseWorker> listForCase(CaseSummary caseSummary) throws SQLException {
		QueryBuilder<CaseWorker, Long> qb = getORMLiteDao().queryBuilder();
		Where<CaseWorker, Long> where = qb.where();
		where.eq("caseSummary_id", caseSummary.getInternalID());
		return qb.query();
	}

	/**
	 * Matches userName exactly, and readAtMostOneCheck receives the uniqueness message for its
	 * check.
	 */
	public CaseWorker readAtMostOneByUserID(String userID) throws SQLException {
		QueryBuilder<CaseWorker, Long> qb = getORMLiteDao().queryBuilder();
		Where<CaseWorker, Long> where = qb.where();
		where.eq("userName", userID);
		List<CaseWorker> result = qb.query();
		return readAtMostOneCheck(result, "There should only be one caseworker associated with a username");
	}

}
