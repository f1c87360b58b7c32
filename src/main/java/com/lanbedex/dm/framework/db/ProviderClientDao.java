/*
 * Generic ORMLite-backed DAO base for ProviderClient subclasses, adding lookups by provider and by
 * SOR ID to BaseDMDao.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public abstract class ProviderClientDao<CLIENT extends ProviderClient> extends BaseDMDao<CLIENT>
{
	ProviderClientDao(Dao<CLIENT, Long> dao) throws SQLException
	{
		super(dao);
	}

	@SuppressWarnings("unused")
	public List<CLIENT> list(Long providerID) throws SQLException
	{
		// Returns every client of the provider except rows whose recordStatus is "deleted".
		return getORMLiteDao()
				.queryBuilder()
				.where()
				.eq("providerID", providerID)
				.and()
				.ne("recordStatus", "deleted")
				.query();
	}

	@SuppressWarnings("unused")
	public CLIENT readAtMostOneBySORID(String sorID) throws SQLException
	{
		// All matches are handed to readAtMostOneCheck, with the sorID in the message.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("sorID", sorID), "sorID = " + sorID);
	}

}
