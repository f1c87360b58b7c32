/*
 * Lazily created singleton that maps each EmailAddressRelatable kind to a DAO and reads a record
 * by ID through it. The constructor registers the client and provider DAO singletons. reset calls
 * clearMap on any existing instance and then drops it, so the next getInstance builds a new one.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ProviderDao;

import java.sql.SQLException;

public final class EmailAddressRelatableDao extends BaseRelatableDao {

	private static EmailAddressRelatableDao instance = null;

	private EmailAddressRelatableDao() {
		super();
		addToMap(EmailAddressRelatable.RelatableType.CLIENT, ClientDao.getInstance());
		addToMap(EmailAddressRelatable.RelatableType.PROVIDER, ProviderDao.getInstance());
	}

	public static EmailAddressRelatableDao getInstance() {
		if (instance == null) {
			instance = new EmailAddressRelatableDao();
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
	 * The DAO's read result is cast, so the row type registered for relatableType has to implement
	 * EmailAddressRelatable or the cast throws.
	 */
	public EmailAddressRelatable getRelatable(long ID, EmailAddressRelatable.RelatableType relatableType) throws SQLException {
		return (EmailAddressRelatable) getDaoForType(relatableType).read(ID);
	}

}
