/*
 * Process-wide singleton DAO for ProviderContact; init must run before getInstance, which
 * otherwise returns null. Adds lookups by provider and by SOR ID to BaseDMDao.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ProviderContactDao extends BaseDMDao<ProviderContact>
{
	private static ProviderContactDao instance;

	/**
	 * Returns null until init has run; each init call replaces the previous instance.
	 */
	public static ProviderContactDao getInstance()
	{
		return instance;
	}

	static void init(Dao<ProviderContact,Long> dao) throws SQLException
	{
		instance = new ProviderContactDao(dao);
	}

	ProviderContactDao(Dao<ProviderContact, Long> dao) throws SQLException
	{
		super(dao);
	}

	@SuppressWarnings("unused")
	public List<ProviderContact> list(Long providerID) throws SQLException
	{
		// Filters on providerID alone, with no recordStatus condition like ProviderClientDao.list
		// has.
		return getORMLiteDao()
				.queryBuilder()
				.where()
				.eq("providerID", providerID)
				.query();
	}

	@SuppressWarnings("unused")
	public ProviderContact readAtMostOneBySORID(String sorID) throws SQLException
	{
		// All sorID matches go to readAtMostOneCheck, with the sorID in the message.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("sorID", sorID), "sorID = " + sorID);
	}

}
