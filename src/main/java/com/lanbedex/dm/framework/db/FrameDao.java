/*
 * Singleton DAO for frames, created by init and read through getInstance; it looks up a frame by
 * sorID and lists a storyboard's active frames in order.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class FrameDao extends
		BaseDMDao<Frame> {

	private static FrameDao instance;

	public static void init(Dao<Frame, Long> orm) throws SQLException {
		instance = new FrameDao(orm);
	}

	public static FrameDao getInstance() {
		return instance;
	}

	private FrameDao(Dao<Frame, Long> orm) throws SQLException {
		super(orm);
	}

	public Frame readBySORID(String sorID) throws SQLException {
		return readAtMostOneCheck(getORMLiteDao().queryForEq(
				"sorID", sorID), "sorID"
				+ " = " + sorID);
	}

	/**
	 * Returns only rows whose recordStatus is "active", sorted by frameOrder ascending.
	 */
	public List<Frame> listByStoryboard(Storyboard storyboard)
			throws SQLException {
		return getORMLiteDao().queryBuilder()
				.orderBy("frameOrder", true).where()
				.eq("wordsAndPicturesID", storyboard.getInternalID())
				.and().eq("recordStatus", "active").query();
	}
}
