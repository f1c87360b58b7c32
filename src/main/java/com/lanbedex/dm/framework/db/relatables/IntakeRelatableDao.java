/*
 * Lazily created singleton that resolves an IntakeRelatable by ID. Its map holds one entry, the
 * investigation DAO singleton. reset calls clearMap before dropping the instance, so the next
 * getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class IntakeRelatableDao extends BaseRelatableDao {

	private static IntakeRelatableDao instance = null;

	private IntakeRelatableDao() {
		super();
		addToMap(IntakeRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
	}

	public static IntakeRelatableDao getInstance() {
		if (instance == null) {
			instance = new IntakeRelatableDao();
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
	 * Reads by ID through the investigation DAO, the only one registered, and casts the row.
	 */
	public IntakeRelatable getIntakeRelatable(long ID, IntakeRelatable.RELATABLE_TYPE relatableType)
			throws SQLException {
		return (IntakeRelatable) getDaoForType(relatableType).read(ID);
	}

}
