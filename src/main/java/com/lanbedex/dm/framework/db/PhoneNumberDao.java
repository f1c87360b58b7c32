package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.PhoneRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access class for phone numbers.
 */
public final class PhoneNumberDao extends BaseDMDao<PhoneNumber>{

	/**
	 * Null until init runs; getInstance returns null before that.
	 */
	private static PhoneNumberDao instance;

	/**
	 * Get the singleton instance. Should already be initialised by calling <code>init</code>.
	 * @return
	 */

	public static PhoneNumberDao getInstance() {
		return instance;
	}

	/**
	 * Instantiate the PhoneNumberDao.
	 * @param dao
	 * @throws SQLException
	 */
	static void init(
			Dao<PhoneNumber, Long> dao) throws SQLException {
		// Each call swaps in a fresh instance, and callers holding the old one keep it.
		instance = new PhoneNumberDao(dao);
	}

	private PhoneNumberDao(Dao<PhoneNumber, Long> dao) throws SQLException {
		super(dao);
	}

	/**
	 * List all the non-deleted phone numbers for a given relatable.
	 * @param relatable relatable
	 * @return a list (possibly empty) of phone numbers for the relatable
	 * @throws SQLException
	 */
	public List<PhoneNumber> listByRelatable(PhoneRelatable relatable) throws SQLException {
		Dao<PhoneNumber, Long> dao = getORMLiteDao();
		QueryBuilder<PhoneNumber, Long> qb = dao.queryBuilder();
		// The type has to match as well as the ID, because IDs of different relatable types can
		// collide.
		qb.where().eq(PhoneNumber.COLUMN_NAME_RELATABLE_ID, relatable.getInternalID())
			.and().eq(PhoneNumber.COLUMN_NAME_RELATABLE_TYPE, relatable.getPhoneRelatableType())
			.and().ne("recordStatus", "deleted");
		return qb.query();
	}

	/**
	 * Return the at most one phone number for this relatable with the given SORID,
	 * or null if there is none.
	 * @param relatable
	 * @param phoneNumberID
	 * @return
	 * @throws SQLException
	 */
	public PhoneNumber readByIDandRelatable( PhoneRelatable relatable, String phoneNumberID ) throws SQLException {
		Dao<PhoneNumber, Long> dao = getORMLiteDao();
		QueryBuilder<PhoneNumber, Long> qb = dao.queryBuilder();
		// The SOR ID is checked together with the owner, so the same SOR ID on another relatable
		// isn't found.
		qb.where().eq(PhoneNumber.COLUMN_NAME_SOR_ID, phoneNumberID)
			.and().eq(PhoneNumber.COLUMN_NAME_RELATABLE_ID, relatable.getInternalID())
			.and().eq(PhoneNumber.COLUMN_NAME_RELATABLE_TYPE, relatable.getPhoneRelatableType());
		// The message passed here describes the lookup when more than one row matches.
		return readAtMostOneCheck(qb.query(), PhoneNumber.COLUMN_NAME_SOR_ID + " = " + phoneNumberID);
	}

	/**
	 * Read at most one phone number with the given SORID.
	 * @param phoneNumberID
	 * @return
	 * @throws SQLException
	 */
	public PhoneNumber readAtMostOneBySORID(String phoneNumberID) throws SQLException {
		// The search covers every relatable and includes deleted rows, unlike listByRelatable.
		return readAtMostOneCheck(getORMLiteDao().queryForEq(PhoneNumber.COLUMN_NAME_SOR_ID, phoneNumberID),
				PhoneNumber.COLUMN_NAME_SOR_ID + " = " + phoneNumberID);
	}

}
