/*
 * Singleton DAO for ProviderSummary that looks up a provider's summary row by its String
 * providerID.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ProviderSummaryDao extends BaseDMDao<ProviderSummary>
{
	private static ProviderSummaryDao instance;

	public static ProviderSummaryDao getInstance()
	{
		// Null until init has run; init replaces any earlier instance.
		return instance;
	}

	static void init(Dao<ProviderSummary,Long> dao) throws SQLException
	{
		instance = new ProviderSummaryDao(dao);
	}

	ProviderSummaryDao(Dao<ProviderSummary, Long> dao) throws SQLException
	{
		super(dao);
	}

	public ProviderSummary readAtMostOneByProviderID(String providerId) throws SQLException
	{
		// readAtMostOneCheck receives every row matching the providerID, with a fixed message.
		ProviderSummary providerSummary = readAtMostOneCheck(getORMLiteDao().queryForEq("providerID", providerId), "ProviderID must be unique");
		return providerSummary;
	}
}
