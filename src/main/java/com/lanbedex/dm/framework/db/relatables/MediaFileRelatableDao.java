/*
 * Lazily created singleton that resolves a MediaFileRelatable from its kind and database ID. The
 * constructor registers the note, case, investigation and emergency case DAO singletons, one per
 * MediaFileRelatable kind. reset calls clearMap before dropping the instance, so the next
 * getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.NoteDao;

import java.sql.SQLException;

public final class MediaFileRelatableDao extends BaseRelatableDao {

	private static MediaFileRelatableDao instance = null;

	private MediaFileRelatableDao() {
		super();
		addToMap(MediaFileRelatable.RELATABLE_TYPE.NOTE, NoteDao.getInstance());
		addToMap(MediaFileRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
		addToMap(MediaFileRelatable.RELATABLE_TYPE.INVESTIGATION, InvestigationDao.getInstance());
		addToMap(MediaFileRelatable.RELATABLE_TYPE.EMERGENCYCASE, EmergencyCaseDao.getInstance());
	}

	public static MediaFileRelatableDao getInstance() {
		if (instance == null) {
			instance = new MediaFileRelatableDao();
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance.clearMap();
		}
		instance = null;
	}

	/**
	 * Each of the four kinds has a DAO registered, and the row that DAO reads is cast to
	 * MediaFileRelatable.
	 */
	public MediaFileRelatable getMediaFileRelatable(long ID, MediaFileRelatable.RELATABLE_TYPE relatableType) throws SQLException {
		return (MediaFileRelatable) getDaoForType(relatableType).read(ID);
	}

}
