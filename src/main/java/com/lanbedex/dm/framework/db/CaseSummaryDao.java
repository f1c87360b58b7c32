/*
 * Wraps the ORMLite dao for CaseSummary rows as a singleton. getInstance returns null until init
 * has been called, and every query goes through the base class's getORMLiteDao.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CaseSummaryDao extends BaseDMDao<CaseSummary> {
	private static CaseSummaryDao instance;

	public static CaseSummaryDao getInstance() {
		return instance;
	}

	static void init(Dao<CaseSummary, Long> caseSummaryDao) throws SQLException {
		instance = new CaseSummaryDao(caseSummaryDao);
	}

	private CaseSummaryDao(Dao<CaseSummary, Long> ormliteCaseSummaryDao) throws SQLException {
		super(ormliteCaseSummaryDao);
	}

	/**
	 * Matches sorCaseID exactly and hands the matches to readAtMostOneCheck along with a text
	 * describing the query, for use in its check.
	 */
	public CaseSummary readAtMostOneBySORCaseID(String sorCaseID) throws SQLException {
		return readAtMostOneCheck(getORMLiteDao().queryForEq(CaseSummary.COLUMN_NAME_SOR_CASE_ID, sorCaseID), CaseSummary.COLUMN_NAME_SOR_CASE_ID + " = " + sorCaseID);
	}

	/**
	 * Returns every summary whose person_id equals the person's internal id; the list is empty
	 * when none match.
	 */
	List<CaseSummary> listForPerson(Person person) throws SQLException {

		QueryBuilder<CaseSummary, Long> qb = getORMLiteDao().queryBuilder();
		Where<CaseSummary, Long> where = qb.where();
		where.eq(CaseSummary.KEY_PERSON_ID, person.getInternalID());

		return qb.query();

	}

}
