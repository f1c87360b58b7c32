/*
 * Wraps the ORMLite dao for Client rows as a final singleton that init creates; getInstance
 * returns null before that. Clients are looked up by the sorID column, by internal id, or by
 * groupID. readAtMostOne picks between the first two lookups based on what a selected list item
 * carries.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class ClientDao extends BaseDMDao<Client> implements SorDao<Client> {

	private static ClientDao instance;

	public static ClientDao getInstance() {
		return instance;
	}
	
	static void init(Dao<Client, Long> clientDao) throws SQLException {
		instance = new ClientDao(clientDao);
	}

	private ClientDao(Dao<Client, Long> ormliteClientDao) throws SQLException {
		super(ormliteClientDao);
	}

	/**
	 * Differs from readAtMostOneBySORID only in using readExactlyOneCheck, which expects a single
	 * match rather than allowing none.
	 */
	public Client readExactlyOneBySORMemberID(String sorMemberID) throws SQLException {
		return readExactlyOneCheck(getORMLiteDao().queryForEq("sorID", sorMemberID), "sorID = " + sorMemberID);
	}

	@Override
	public Client readAtMostOneBySORID(String sorMemberID) throws SQLException {
		return readAtMostOneCheck(getORMLiteDao().queryForEq("sorID", sorMemberID), "sorID = " + sorMemberID);
	}

	public Client readAtMostOne(SelectedItem selectedItem) throws SQLException {

		Long internalID = selectedItem.getInternalID();
		String sorID = selectedItem.getStringID();
		// A null internal id means the item carries only its string id, so the SOR lookup is used.
		// For example, internal id 12 reads row 12 and ignores the string id.
		if (internalID == null) {
			return readAtMostOneBySORID(sorID);
		} else {
			return readAtMostOne(internalID.longValue());
		}
	}

	/**
	 * Returns every client whose groupID equals the argument; the list is empty when none match.
	 */
	public List<Client> listClientByGroupID(String groupID) throws SQLException {
		return getORMLiteDao().queryForEq("groupID", groupID);
	}
}
