package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * DAO for {@link StoryboardType} entities.
 */
public final class StoryboardTypeDao extends BaseDMDao<StoryboardType> {
	private static StoryboardTypeDao instance;

	/**
	 * Returns null until init has been called.
	 */
	public static StoryboardTypeDao getInstance() {
		return instance;
	}

	/**
	 * Each call replaces the shared instance.
	 */
	public static void init(Dao<StoryboardType, Long> storyboardTypeORMLiteDao) throws SQLException {
		instance = new StoryboardTypeDao(storyboardTypeORMLiteDao);
	}

	private StoryboardTypeDao(Dao<StoryboardType, Long> ormLiteDao) throws SQLException {
		super(ormLiteDao);
	}

	/**
	 * Retrieves the StoryboardType for the given Reference.
	 *
	 * @param reference
	 *            Reference of the desired StoryboardType
	 * @return StoryboardType for the given reference.
	 * @throws SQLException
	 *             on error
	 */
	public StoryboardType readByReference(String reference) throws SQLException {

		// The reference column is expected to be unique; the message is used when more than one
		// row matches.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("reference", reference),
				"There should only be one storyboardtype per reference.");
	}
}
