/*
 * Builds ORMLite queries over client links, filtering by relatable type and id, client id and the
 * member flag. A single instance is created by the package-level init and returned by getInstance.
 * Most methods return raw rows, and only readAllClientLinkMembersByClientRelatable refreshes each
 * link's client before returning.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class ClientLinkDao extends BaseDMDao<ClientLink> {
	/**
	 * This is set only by init, so getInstance returns null until init has run.
	 */
	private static ClientLinkDao instance;
	public static ClientLinkDao getInstance() {
		return instance;
	}
	
	static void init(Dao<ClientLink, Long> ormLiteDao) throws SQLException {
		instance = new ClientLinkDao(ormLiteDao);
	}
	
	public ClientLinkDao(Dao<ClientLink, Long> ormLiteDao) throws SQLException {
		super(ormLiteDao);
	}

	@Override
	public List<ClientLink> readAll() throws SQLException {
		return getORMLiteDao().queryForAll();
	}

	/**
	 * Returns links whatever their member flag, with clients not refreshed.
	 */
	public List<ClientLink> readAllClientLinksByClientRelatable(ClientRelatable clientRelatable) throws SQLException {
		List<ClientLink> result = getORMLiteDao().queryBuilder().where().eq("relatableType", clientRelatable.getClientRelatableType())
        .and().eq("relatableID", clientRelatable.getInternalID()).query();
		
		return result;
	}

	public List<ClientLink> readAllClientLinkMembersByClientRelatable(ClientRelatable clientRelatable) throws SQLException {
		List<ClientLink> result = getORMLiteDao().queryBuilder().where().eq("relatableType", clientRelatable.getClientRelatableType()).and()
																	 .eq("relatableID", clientRelatable.getInternalID()).and()
																	 .eq(ClientLink.COLUMN_NAME_IS_MEMBER, true).query();
		
		// Refreshing costs one client query per link and stamps each link's role, relatable and
		// read-only flag onto its client.
		for (ClientLink clientLink : result) {
			clientLink.refreshClient();
		}
		return result;
	}
	
	/**
	 * Matches every allegation this client is linked to, members or not.
	 */
	public List<ClientLink> listAllClientLinksWithAllegations(Client client) throws SQLException {
		return getORMLiteDao().queryBuilder().where().eq("relatableType", ClientRelatable.RELATABLE_TYPE.ALLEGATION)
		                     .and().eq("client_id", client.getInternalID())
		                     .query();
	}
	
	public List<ClientLink> listClientMembersWithID(ClientRelatable clientRelatable, long clientID)
			throws SQLException {
		// A null relatable gives null rather than an empty list, so callers must check for it.
		if (clientRelatable==null) return null;
		
		return getORMLiteDao().queryBuilder().where().eq("relatableType", clientRelatable.getClientRelatableType())
				                   .and().eq("relatableID", clientRelatable.getInternalID())
				                   .and().eq(ClientLink.COLUMN_NAME_CLIENT_ID, clientID)
				                   .and().eq(ClientLink.COLUMN_NAME_IS_MEMBER, true)
				                   .query();
	}
	
	public List<ClientLink> listAllClientLinksForClientAndAllegation(Client client, long allegationID) throws SQLException {
		return getORMLiteDao().queryBuilder().where().eq("relatableType", ClientRelatable.RELATABLE_TYPE.ALLEGATION)
		                     .and().eq("relatableID", allegationID)
		                     .and().eq("client_id", client.getInternalID())
		                     .query();
	}
	
	public boolean isInvestigationMember(Client client, long investigationID) throws SQLException {
		// make sure the client has been added as a member of the investigation
		List<ClientLink> links = getORMLiteDao()
				.queryBuilder().where().eq("client_id", client.getInternalID())
				.and().eq("relatableID", investigationID)
				.and().eq("relatableType", ClientRelatable.RELATABLE_TYPE.INVESTIGATION)
				.and().eq(ClientLink.COLUMN_NAME_IS_MEMBER, true)
				.query();
		
		// True only when exactly one member row matches, so zero rows or duplicate rows both give
		// false.
		return (links != null && links.size() == 1);
	}

	public boolean isLinked(Client client, ClientRelatable clientRelatable) throws SQLException {
		List<ClientLink> clientLinks = listLinksFor(client, clientRelatable);
		return !clientLinks.isEmpty();
	}

	public boolean hasLinks(Client client) throws SQLException {
		List<ClientLink> clientLinks = listLinksFor(client);
		return !clientLinks.isEmpty();
	}
	
	/**
	 * A call with only a client binds to this exact overload, not to the varargs one below, so it
	 * returns links of every type, members or not.
	 */
	public List<ClientLink> listLinksFor(Client client) throws SQLException {
		return getORMLiteDao().queryBuilder().where().eq(ClientLink.COLUMN_NAME_CLIENT_ID, client.getInternalID()).query();
	}

	/**
	 * This overload ignores the member flag. isLinked and readLink both rely on it.
	 */
	private List<ClientLink> listLinksFor(Client client, ClientRelatable clientRelatable) throws SQLException {
		return getORMLiteDao().queryBuilder().where().eq(ClientLink.COLUMN_NAME_CLIENT_ID, client.getInternalID())
				.and().eq(ClientLink.COLUMN_NAME_RELATED_ID,clientRelatable.getInternalID())
				.and().eq(ClientLink.COLUMN_NAME_RELATED_TYPE, clientRelatable.getClientRelatableType())
				.query();
	}
	
	public ClientLink readLink(Client client, ClientRelatable clientRelatable) throws SQLException {
		return readAtMostOneCheck(listLinksFor(client, clientRelatable), "");
	}

	/**
	 * Keeps only member links whose type is one of those given. For example, passing INVESTIGATION
	 * and ALLEGATION returns this client's member links of either type.
	 */
	public List<ClientLink> listLinksFor(Client client, ClientRelatable.RELATABLE_TYPE... relatableTypes) throws SQLException {
		Where<ClientLink, Long> where = getORMLiteDao().queryBuilder().where();
		
		where.eq(ClientLink.COLUMN_NAME_CLIENT_ID, client.getInternalID());
		where.and(); 
		where.eq(ClientLink.COLUMN_NAME_IS_MEMBER, true);
		where.and(); 
		where.in(ClientLink.COLUMN_NAME_RELATED_TYPE, (Object[])relatableTypes);
		
		return where.query();
	}

	/**
	 * Same filter as above but across all clients.
	 */
	public List<ClientLink> listLinksFor(ClientRelatable.RELATABLE_TYPE... relatableTypes)
			throws SQLException {
		Where<ClientLink, Long> where = getORMLiteDao().queryBuilder().where();

		where.eq(ClientLink.COLUMN_NAME_IS_MEMBER, true);
		where.and();
		where.in(ClientLink.COLUMN_NAME_RELATED_TYPE,
				(Object[]) relatableTypes);

		return where.query();
	}
}
