/*
 * Lazily created singleton that resolves a ParticipantRelatable from its kind and database ID,
 * registering the case and investigation DAO singletons. reset calls clearMap before dropping the
 * instance, so the next getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.InvestigationDao;

import java.sql.SQLException;

public final class ParticipantRelatableDao extends BaseRelatableDao {

	private static ParticipantRelatableDao instance = null;

	private ParticipantRelatableDao() {
		super();
		addToMap(ParticipantRelatable.RelatedType.CASE, CaseDao.getInstance());
		addToMap(ParticipantRelatable.RelatedType.INVESTIGATION, InvestigationDao.getInstance());
	}

	public static ParticipantRelatableDao getInstance() {
		if (instance == null) {
			instance = new ParticipantRelatableDao();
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
	 * Reads by ID through the kind's DAO and casts the row to ParticipantRelatable.
	 */
	public ParticipantRelatable getParticipantRelatable(long ID, ParticipantRelatable.RelatedType relatableType)
			throws SQLException {
		return (ParticipantRelatable) getDaoForType(relatableType).read(ID);
	}

}
