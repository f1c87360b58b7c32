/*
 * Lazily created singleton that resolves a ReminderRelatable from its kind and database ID,
 * registering the case and investigation DAO singletons. reset calls clearMap before dropping the
 * instance, so the next getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class ReminderRelatableDao extends BaseRelatableDao {

	private static ReminderRelatableDao instance = null;

	private ReminderRelatableDao() {
		super();
		addToMap(ReminderRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
		addToMap(ReminderRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
	}

	public static ReminderRelatableDao getInstance() {
		if (instance == null) {
			instance = new ReminderRelatableDao();
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance.clearMap();
		}
		instance = null;
	}

	public ReminderRelatable getReminderRelatable(long ID, ReminderRelatable.RELATABLE_TYPE relatableType)
			throws SQLException {
		// A null kind yields null at once, without consulting the map or the database.
		if (relatableType == null) {
			return null;
		}
		return (ReminderRelatable) getDaoForType(relatableType).read(ID);
	}

}
