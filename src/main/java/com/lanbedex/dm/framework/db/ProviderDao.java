/*
 * Singleton DAO for Provider that hides flagged providers from readAll and looks a provider up by
 * its providerID.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ProviderDao extends BaseDMDao<Provider>
{
	private static ProviderDao instance;

	public static ProviderDao getInstance()
	{
		// Null until init has run.
		return instance;
	}

	static void init(Dao<Provider,Long> dao) throws SQLException
	{
		instance = new ProviderDao(dao);
	}

	ProviderDao(Dao<Provider, Long> dao) throws SQLException
	{
		super(dao);
	}

	@Override
	public List<Provider> readAll() throws SQLException
	{
		// Leaves out rows whose hideInList column is true, so hidden providers never appear in
		// lists.
		return getORMLiteDao()
				.queryBuilder()
				.where()
				.ne("hideInList", true)
				.query();
	}

	public Provider readAtMostOneByProviderID(String providerId) throws SQLException
	{
		// The ID is matched as a String against the providerID column; the message is fixed, not
		// ID-specific.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("providerID", providerId), "ProviderID must be unique");
	}

}
