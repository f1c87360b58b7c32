/*
 * Lazily created singleton that resolves a PersonRelatable either by database ID or by matching
 * one column value. It uses the investigation, case or emergency case DAO singleton for the given
 * kind. reset calls clearMap before dropping the instance, so the next getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class PersonRelatableDao extends BaseRelatableDao {

	private static PersonRelatableDao instance = null;

	private PersonRelatableDao() {
		super();
		addToMap(PersonRelatable.RelatableType.INVESTIGATION, InvestigationDao.getInstance());
		addToMap(PersonRelatable.RelatableType.CASE, CaseDao.getInstance());
		addToMap(PersonRelatable.RelatableType.EMERGENCY_CASE, EmergencyCaseDao.getInstance());
	}

	public static PersonRelatableDao getInstance() {
		if (instance == null) {
			instance = new PersonRelatableDao();
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance.clearMap();
		}
		instance = null;
	}

	public PersonRelatable getPersonRelatable(long ID, PersonRelatable.RelatableType relatableType) throws SQLException {
		return (PersonRelatable) getDaoForType(relatableType).read(ID);
	}

	/**
	 * Runs an ORMLite equality query on fieldName through the kind's DAO and returns the first row
	 * in the list. With no match, get(0) on the empty list throws IndexOutOfBoundsException.
	 */
	public PersonRelatable getPersonRelatable(String value, PersonRelatable.RelatableType relatableType, String fieldName) throws SQLException {
		return (PersonRelatable) getDaoForType(relatableType).getORMLiteDao().queryForEq(fieldName, value).get(0);
	}

	/**
	 * Same query as the lookup above, reduced to whether any row matched.
	 */
	public boolean hasPersonRelatable(String value, PersonRelatable.RelatableType relatableType, String fieldName) throws SQLException {
		return getDaoForType(relatableType).getORMLiteDao().queryForEq(fieldName, value).size() > 0;
	}

}
