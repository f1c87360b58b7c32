/*
 * Singleton DAO over MediaFileFlag rows; getInstance returns null until the package-private init
 * has run with an ORMLite DAO.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class MediaFileFlagDao extends BaseDMDao<MediaFileFlag> {
	private static MediaFileFlagDao instance;
	
	public static MediaFileFlagDao getInstance() {
		return instance;
	}
	
	static void init(Dao<MediaFileFlag, Long> ormliteDao) throws SQLException {
		instance = new MediaFileFlagDao(ormliteDao);
	}
	
	private MediaFileFlagDao(Dao<MediaFileFlag, Long> ormliteDao) throws SQLException {
		super(ormliteDao);
	}
		
	/**
	 * Returns null when no row has this SOR ID; with several matches, the first row the query
	 * returns wins, in no set order.
	 */
	public MediaFileFlag readBySORID(String sorID) throws SQLException {
		List<MediaFileFlag> lstMediaFileFlag = getORMLiteDao().queryForEq(MediaFileFlag.COLUMN_NAME_SOR_ID, sorID);
		if (lstMediaFileFlag.size() == 0)
			return null;
		else {
			return lstMediaFileFlag.get(0);
		}
	}
}
