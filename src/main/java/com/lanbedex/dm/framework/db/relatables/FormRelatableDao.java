/*
 * Lazily created singleton that resolves a FormRelatable from its kind and database ID. The
 * constructor registers the case, investigation and emergency case DAO singletons under their
 * FormRelatable kinds. reset calls clearMap before dropping the instance, so the next getInstance
 * rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class FormRelatableDao extends BaseRelatableDao {

	private static FormRelatableDao instance = null;

	private FormRelatableDao() {
		super();
		addToMap(FormRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
		addToMap(FormRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
		addToMap(FormRelatable.RELATABLE_TYPE.EMERGENCYCASE, EmergencyCaseDao.getInstance());
	}

	public static FormRelatableDao getInstance() {
		if (instance == null) {
			instance = new FormRelatableDao();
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
	 * Looks up the DAO for formType, reads the row by ID and casts it to FormRelatable.
	 */
	public FormRelatable getFormRelatable(long ID, FormRelatable.RELATABLE_TYPE formType) throws SQLException {
		return (FormRelatable) getDaoForType(formType).read(ID);
	}

}
