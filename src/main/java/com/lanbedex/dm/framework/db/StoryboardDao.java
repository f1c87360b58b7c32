/*
 * Keeps one process-wide DAO for Storyboard rows, created by init and fetched through getInstance,
 * with queries run on the ORMLite DAO held by the base class. readByRelatable reuses
 * listByRelatable's filter and passes that list to readAtMostOneCheck, along with a message naming
 * the related ID.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for {@link Storyboard} entities.
 */
public final class StoryboardDao extends BaseDMDao<Storyboard> {
	private static StoryboardDao instance;

	public static StoryboardDao getInstance() {
		// Returns null until init has been called.
		return instance;
	}

	public static void init(Dao<Storyboard, Long> storyboardORMLiteDao) throws SQLException {
		instance = new StoryboardDao(storyboardORMLiteDao);
	}

	private StoryboardDao(Dao<Storyboard, Long> ormLiteDao) throws SQLException {
		super(ormLiteDao);
	}

	public Storyboard readBySORID(String sorId) throws SQLException {
		return readAtMostOneCheck(getORMLiteDao().queryForEq(
				"sorID", sorId), "sorID = " + sorId);
	}

	public List<Storyboard> listByRelatable(final StoryboardRelatable storyboardRelatable) throws SQLException {
		// Keeps only rows whose related ID and related type both match the relatable and whose
		// recordStatus is "active".
		return getORMLiteDao().queryBuilder().where()
				.eq("relatedID", storyboardRelatable.getInternalID()).and()
				.eq("relatedType", storyboardRelatable.getStoryboardRelatableType()).and()
				.eq("recordStatus", "active").query();
	}
	
	public Storyboard readByRelatable(final StoryboardRelatable storyboardRelatable) throws SQLException {
		return readAtMostOneCheck(listByRelatable(storyboardRelatable), "relatedID"
				+ " = " + storyboardRelatable.getInternalID());
	}
}
