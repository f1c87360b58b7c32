/*
 * Lazily created singleton that resolves a NoteRelatable from its kind and database ID, with one
 * DAO singleton registered for each of the three kinds. reset calls clearMap before dropping the
 * instance, so the next getInstance rebuilds it and fetches the DAOs again.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class NoteRelatableDao extends BaseRelatableDao {

	private static NoteRelatableDao instance = null;

	private NoteRelatableDao() {
		super();
		addToMap(NoteRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
		addToMap(NoteRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
		addToMap(NoteRelatable.RELATABLE_TYPE.EMERGENCYCASE, EmergencyCaseDao.getInstance());
	}

	public static NoteRelatableDao getInstance() {
		if (instance == null) {
			instance = new NoteRelatableDao();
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
	 * The row read by the kind's DAO is cast to NoteRelatable.
	 */
	public NoteRelatable getNoteRelatable(long ID, NoteRelatable.RELATABLE_TYPE relatableType) throws SQLException {
		return (NoteRelatable) getDaoForType(relatableType).read(ID);
	}

}
