/*
 * Lazily created singleton that resolves a PlanRelatable from its kind and database ID,
 * registering the case and investigation DAO singletons. reset calls clearMap before dropping the
 * instance, so the next getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class PlanRelatableDao extends BaseRelatableDao {

	private static PlanRelatableDao instance = null;

	private PlanRelatableDao() {
		super();
		addToMap(PlanRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
		addToMap(PlanRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
	}

	public static PlanRelatableDao getInstance() {
		if (instance == null) {
			instance = new PlanRelatableDao();
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance.clearMap();
		}
		instance = null;
	}

	/**
	 * The kind's DAO reads the row, which is cast to PlanRelatable.
	 */
	public PlanRelatable getPlanRelatable(long ID, PlanRelatable.RELATABLE_TYPE relatableType) throws SQLException {
		return (PlanRelatable) getDaoForType(relatableType).read(ID);
	}

}
