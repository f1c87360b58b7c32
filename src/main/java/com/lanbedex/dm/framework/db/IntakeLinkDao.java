/*
 * Singleton DAO for intake links. It answers queries by investigation and relationship, and
 * narrows current links to intakes assigned to the current auth name or its designees.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.designee.DesigneeLoader;
import com.lanbedex.dm.framework.designee.DesigneeRow;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IntakeLinkDao extends BaseDMDao<IntakeLink> {

	private static IntakeLinkDao instance;

	static void init(Dao<IntakeLink, Long> orm) throws SQLException {
		instance = new IntakeLinkDao(orm);
	}

	public static IntakeLinkDao getInstance() {
		return instance;
	}

	public IntakeLinkDao(Dao<IntakeLink, Long> orm) throws SQLException {
		super(orm);
	}

	/**
	 * Returns every row, whatever its relationship.
	 */
	@Override
	public List<IntakeLink> readAll() throws SQLException {
		return getORMLiteDao().queryForAll();
	}

	public List<IntakeLink> listIntakeLinksForInvestigation(
			Investigation investigation, IntakeLink.Relationship relationship)
			throws SQLException {
		return getORMLiteDao()
				.queryBuilder()
				.where()
				.eq(IntakeLink.COLUMN_NAME_INVESTIGATION,
						investigation.getInternalID()).and()
				.eq(IntakeLink.COLUMN_NAME_RELATIONSHIP, relationship).query();
	}

	public List<IntakeLink> listAllCurrentIntakeLinks() throws SQLException {
		return getORMLiteDao().queryBuilder().where().
				eq(IntakeLink.COLUMN_NAME_RELATIONSHIP, IntakeLink.Relationship.CURRENT).
				query();
	}

	public List<IntakeLink> listAllCurrentIntakeLinksForUsers(List<String> usernames) throws SQLException {
		// Relationship is filtered in SQL, but the username match runs in memory on each link's
		// intake, which foreignAutoRefresh has already loaded.
		List<IntakeLink> all = getORMLiteDao().queryBuilder().where().
				eq(IntakeLink.COLUMN_NAME_RELATIONSHIP, IntakeLink.Relationship.CURRENT).
				query();

		List<IntakeLink> filtered = new ArrayList<>();
		for (IntakeLink intakeLink : all){
			// For usernames [a, b] and links assigned to a, c and b, the first and third are kept
			// in query order. An intake with no assigned user is dropped unless the list holds
			// null.
			if (usernames.contains(intakeLink.getIntake().getAssignedUserName())){
				filtered.add(intakeLink);
			}
		}

		return filtered;
	}

	public List<IntakeLink> listActiveIntakeLinks(LanbedexSharedPreferences sharedPreferences) throws SQLException {
		List<String> usernames = new ArrayList<>();
		// The current auth name comes first, followed by each designee's username. Duplicates do
		// no harm, since the filter only checks containment.
		usernames.add(sharedPreferences.getCurrentAuthName());

		List<DesigneeRow> designees = DesigneeLoader.INSTANCE.listDesignees(sharedPreferences.getContext(), sharedPreferences);
		for (DesigneeRow designeeRow : designees){
			usernames.add(designeeRow.getUsername());
		}

		return listAllCurrentIntakeLinksForUsers(usernames);
	}
}
