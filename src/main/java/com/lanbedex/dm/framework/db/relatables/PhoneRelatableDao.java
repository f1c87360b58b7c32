/*
 * Lazily created singleton that resolves a PhoneRelatable from its kind and database ID,
 * registering the client and provider DAO singletons. reset calls clearMap before dropping the
 * instance, so the next getInstance rebuilds it.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ProviderDao;

import java.sql.SQLException;

public final class PhoneRelatableDao extends BaseRelatableDao {

	private static PhoneRelatableDao instance = null;

	private PhoneRelatableDao() {
		super();
		addToMap(PhoneRelatable.RelatableType.CLIENT, ClientDao.getInstance());
		addToMap(PhoneRelatable.RelatableType.PROVIDER, ProviderDao.getInstance());
	}

	public static PhoneRelatableDao getInstance() {
		if (instance == null) {
			instance = new PhoneRelatableDao();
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
	 * The kind's DAO reads the row, which is cast to PhoneRelatable.
	 */
	public PhoneRelatable getRelatable(long ID, PhoneRelatable.RelatableType relatableType) throws SQLException {
		return (PhoneRelatable) getDaoForType(relatableType).read(ID);
	}

}
