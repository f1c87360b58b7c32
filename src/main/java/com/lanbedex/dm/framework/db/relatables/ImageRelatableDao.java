/*
 * Lazily created singleton that resolves an ImageRelatable from its kind and database ID. The
 * constructor registers five DAO singletons, for case, client, note, frame and media file, under
 * their ImageRelatable kinds. reset calls clearMap before dropping the instance, so the next
 * getInstance rebuilds it and fetches the DAO singletons again.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.FrameDao;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.NoteDao;

import java.sql.SQLException;

public final class ImageRelatableDao extends BaseRelatableDao {

	private static ImageRelatableDao instance = null;

	private ImageRelatableDao() {
		super();
		addToMap(ImageRelatable.RELATABLE_TYPE.CASE, CaseDao.getInstance());
		addToMap(ImageRelatable.RELATABLE_TYPE.CLIENT, ClientDao.getInstance());
		addToMap(ImageRelatable.RELATABLE_TYPE.NOTE, NoteDao.getInstance());
		addToMap(ImageRelatable.RELATABLE_TYPE.FRAME, FrameDao.getInstance());
		addToMap(ImageRelatable.RELATABLE_TYPE.MEDIA_FILE, MediaFileDao.getInstance());
	}

	public static ImageRelatableDao getInstance() {
		if (instance == null) {
			instance = new ImageRelatableDao();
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
	 * The kind's DAO reads the row by ID; PERSON, MESSAGE and CASE_SEARCH_RESULT have no
	 * registered DAO here.
	 */
	public ImageRelatable getImageRelatable(long ID, ImageRelatable.RELATABLE_TYPE relatableType) throws SQLException {
		return (ImageRelatable) getDaoForType(relatableType).read(ID);
	}

}
