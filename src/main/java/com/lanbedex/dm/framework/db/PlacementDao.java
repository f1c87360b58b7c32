package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access class for placements. The placements table has no record status field.
 */
public final class PlacementDao extends BaseDMDao<Placement>{

	private static PlacementDao instance;

	public static PlacementDao getInstance() {
		return instance;
	}

	static void init(Dao<Placement, Long> dao) throws SQLException {
		instance = new PlacementDao(dao);
	}

	private PlacementDao(Dao<Placement, Long> dao) throws SQLException {
		super(dao);
	}

	/**
	 * Read the at most one placement for the given SORID.
	 * @param placementID
	 * @return
	 * @throws SQLException
	 */
	public Placement readAtMostOneBySORID(String placementID) throws SQLException {
		// The placement table has no record status, so this search can't skip deleted rows.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("placementID", placementID), 
				"placementID = " + placementID);
	}

	/**
	 * List the placements for the given client.
	 * @param client
	 * @return
	 * @throws SQLException
	 */
	public List<Placement> listForChild(Client client) throws SQLException {
		// Matches on the client's internal case member ID, not on any SOR ID.
		return getORMLiteDao().queryForEq("childID", client.getInternalCaseMemberID());
	}
	
	/**
	 * List the placements for the given provider.
	 * @param providerInternalID
	 * @return
	 * @throws SQLException
	 */
	public List<Placement> listForProvider(long providerInternalID) throws SQLException {
		// Takes the provider's internal ID rather than its SOR providerID.
		return getORMLiteDao().queryForEq("providerInternalID", providerInternalID);
	}	
}
