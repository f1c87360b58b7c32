/*
 * Wraps the ORMLite dao for case-worker links as a singleton that init creates. Both queries
 * filter on relatedID and relatedType together, because an id alone does not say which kind of
 * record it refers to. isLinked adds the worker name to the filter and only counts the matches.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CaseWorkerLinkDao extends BaseDMDao<CaseWorkerLink> {
	private static CaseWorkerLinkDao instance;

	public static CaseWorkerLinkDao getInstance() {
		return instance;
	}

	static void init(Dao<CaseWorkerLink, Long> caseWorkerLinkDao) throws SQLException {
		instance = new CaseWorkerLinkDao(caseWorkerLinkDao);
	}

	private CaseWorkerLinkDao(Dao<CaseWorkerLink, Long> ormliteCaseWorkerLinkDao) throws SQLException {
		super(ormliteCaseWorkerLinkDao);
	}

	public List<CaseWorkerLink> listByRelatedID(long relatedID, String relatedType) throws SQLException {
		QueryBuilder<CaseWorkerLink, Long> qb = getORMLiteDao().queryBuilder();
		Where<CaseWorkerLink, Long> where = qb.where();
		// Returns every link matching both conditions; the list is empty when none match.
		return where.eq("relatedID", relatedID).and().eq("relatedType", relatedType).query();
	}

	public boolean isLinked(long relatedID, String relatedType, String workerName) throws SQLException {
		QueryBuilder<CaseWorkerLink, Long> qb = getORMLiteDao().queryBuilder();
		Where<CaseWorkerLink, Long> where = qb.where();
		where.eq("relatedID", relatedID).and().eq("relatedType", relatedType).and().eq("workerName", workerName);

		// countOf runs a count query without loading any rows. Any count above zero means linked,
		// so two duplicate links still give true.
		long count = where.countOf();
		if(count > 0)
			return true;
		return false;
	}
}
