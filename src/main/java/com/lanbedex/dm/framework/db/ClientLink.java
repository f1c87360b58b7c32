/*
 * Stores one persisted link between a Client and a relatable record, identified by its type and
 * internal id, along with flags for membership, victim and read-only status, role codes, their
 * localised text and tags. getClient, and every accessor that goes through it, reloads the client
 * with ClientDao and then stamps this link's role, relatable and read-only flag onto that same
 * held Client object. So a Client reached through a link carries state that belongs to the link.
 * SORID reads and writes are passed on to the client, and dynamic data is listed against the link
 * itself.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;

public class ClientLink implements Uploadable, DynamicDataRelatable {
	/**
	 * The COLUMN_NAME constants give ClientLinkDao's queries the column names, and each matches a
	 * field name or ORMLite's default foreign-column name below.
	 */
	public final static String COLUMN_NAME_RELATED_ID = "relatableID";
	public final static String COLUMN_NAME_RELATED_TYPE = "relatableType";
	public final static String COLUMN_NAME_IS_MEMBER = "member";
	public final static String COLUMN_NAME_CLIENT_ID = "client_id";
	

	/**
	 * As an ORMLite foreign field, only the client's id is stored in this row, and the other
	 * client fields stay unfilled until refreshClient reloads them.
	 */
	@DatabaseField(foreign=true)
	private Client client;

	@DatabaseField(canBeNull = false)
	private boolean isVictim;
	
	@DatabaseField(canBeNull = false)
	private boolean member;
	
	@DatabaseField
	private String role;
	
	@DatabaseField
	private String localisedRoles;

	/**
	 * The relatable is held as a type and id pair rather than a foreign key, so getClientRelatable
	 * resolves it through ClientRelatableDao.
	 */
	@DatabaseField
	private ClientRelatable.RELATABLE_TYPE relatableType;

	@DatabaseField
	private long relatableID;

	@DatabaseField
	private boolean readOnly;

	@DatabaseField(generatedId = true)
	private long internalID;
	
	/**
	 * The array is stored as a single serialized value, so no query can filter on individual tags.
	 */
	@DatabaseField(columnName = "tags", dataType = DataType.SERIALIZABLE)
	private String[] tags;
	
	@Override
	public long getInternalID() {
		return internalID;
	}
	
	@Override
	public String getSORID() {
		// Each call goes through getClient, which costs a refresh of the client from the database.
		return Transaction.get(new Transaction.Getter<String>() {
			@Override
			public String get() throws Exception {
				return getClient().getSORID();
			}
		});
	}
	
	@Override
	public void update() throws SQLException {
		ClientLinkDao.getInstance().update(this);
	}
	
	@Override
	public void setSORID(String id) {
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				getClient().setSORID(id);
			}
		});
	}
	
	/**
	 * Refreshes the held client in place, then overwrites its role, relatable and read-only flag
	 * with this link's values, so every caller sharing that Client object sees the change. The
	 * client must be set first.
	 */
	public Client refreshClient() throws SQLException {
		ClientDao.getInstance().refresh(client);
		client.setRole(role);
		client.setClientRelatable(getClientRelatable());
		client.setReadOnly(readOnly);
		
		return client;
	}
	
	public Client getClient() {
		return Transaction.get(new Transaction.Getter<Client>() {
			@Override
			public Client get() throws Exception {
				return refreshClient();
			}
		});
	}

	/**
	 * Returns the held client without a refresh when one is set. After an ORMLite load that may be
	 * an id-only object.
	 */
	public Client getCachedClient() {
		return (client == null) ? getClient() : client;	
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public boolean isVictim() {
		return isVictim;
	}

	public void setVictim(boolean isVictim) {
		this.isVictim = isVictim;
	}

	/**
	 * Copies only the id and type, so the relatable must already have the internal id it will be
	 * looked up by later.
	 */
	public void setClientRelatable(ClientRelatable clientRelatable) {
		this.relatableID = clientRelatable.getInternalID();
		this.relatableType = clientRelatable.getClientRelatableType();
	}

	@Override
	public ClientRelatable getClientRelatable() {
		return Transaction.get(new Transaction.Getter<ClientRelatable>() {
			@Override
			public ClientRelatable get() throws Exception {
				// Each call queries the database again, and nothing is cached on the link.
				return ClientRelatableDao.getInstance().getClientRelatable(relatableID, relatableType);
			}
		});
	}


	public boolean isMember() {
		return member;
	}

	public void setMember(boolean member) {
		this.member = member;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
		// Recomputed on every set so the stored localised text follows the codes. A null or empty
		// role stores null.
		localisedRoles = createLocalisedRoles();
	}

	// Turns the whitespace separated role codes into a comma separated list of localised names
	private String createLocalisedRoles() {
		String updatedRoles = null;
		if(!StringUtil.isNullOrEmpty(role)){
			// Example: role "A  B" splits into the codes A and B, which are looked up separately
			// and joined as "valueA, valueB".
			String[] split = role.split("\\s+");
			StringBuilder combinedRole = new StringBuilder();
			for (int i = 0; i < split.length; i++) {
				combinedRole.append(getLocalisedRole(split[i]));
				if(i < split.length - 1){
					combinedRole.append(", ");
				}
			}
			updatedRoles = combinedRole.toString();
		}
		return updatedRoles;
	}
	
	public String getLocalisedRoles(){
		return localisedRoles;
		
	}
	private String getLocalisedRole(String role) {
		String localisedRole = null;
		if(!StringUtil.isNullOrEmpty(role)){
			// Each code is looked up in the "DMCaseRole" collection of CodeLookupCollection.
			CodeLookupEntry codeLookupEntry = CodeLookupCollection.getInstance().get("DMCaseRole", role);
			localisedRole = codeLookupEntry.getValue();
		}
		return localisedRole;
	}
	
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}
	

	@Override
	public boolean isCustomDataLoaded() {
		// Uses the cached client so this check does not force a refresh.
		return getCachedClient().isCustomDataLoaded();
	}

	@Override
	public List<DynamicData> getDynamicData() {
		return Transaction.get(new Transaction.Getter<List<DynamicData>>() {

			@Override
			public List<DynamicData> get() throws Exception {
				// Passes the link itself, so the dynamic data returned belongs to this link and
				// not to the client.
				return DynamicDataDAO.getInstance().listByRelatable(ClientLink.this);
			}
		});

	}

	@Override
	public RelatableType getDynamicDataRelatableType() {
		return RelatableType.CLIENTLINK;
	}

	@Override
	public String getReference() {
		return null;
	}

	public void setTags(String[] tags) {
		// A null argument is ignored, so this setter cannot clear tags once they are set.
		if (tags!=null){
			this.tags = tags;
		}
	}

	public String[] getTags() {
		return tags;
	}
	
}
