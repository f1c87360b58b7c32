/*
 * ORMLite table of contact events recorded against a provider, carrying a caseworker ID, contact
 * type, timestamp, comments and a placement-request response in raw and localised forms. As a
 * ClientRelatable it can own client links: getClients builds its result from listClientLinks,
 * which asks ClientLinkDao for links whose relatable is this contact. Most other interface methods
 * return fixed values, such as reused client screen IDs, false flags, null relatables and empty
 * refresh and update bodies.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
@DatabaseTable
public class ProviderContact implements ClientRelatable
{
	@DatabaseField(generatedId = true, columnName = "internalID")
	private long internalID;

	@DatabaseField(columnName = "sorID")
	private String sorID;

	@DatabaseField(columnName = "providerID")
	private long providerID;

	/**
	 * The column name "caseWorkerID" differs in case from the field name, so queries must use the
	 * column name.
	 */
	@DatabaseField(columnName = "caseWorkerID")
	private String caseworkerID;

	/**
	 * Boxes the primitive long, so the result is never null.
	 */
	public Long getProviderID()
	{
		return providerID;
	}

	public String getCaseworkerID()
	{
		return caseworkerID;
	}

	public void setCaseworkerID(String caseworkerID)
	{
		this.caseworkerID = caseworkerID;
	}

	public void setProviderID(long providerID)
	{
		this.providerID = providerID;
	}

	/**
	 * These fields come after the accessors above but are mapped the same way.
	 */
	@DatabaseField(columnName = "contactTypeRaw")
	private String contactTypeRaw;

	@DatabaseField(columnName = "contactTypeLocalised")
	private String contactTypeLocalised;

	@DatabaseField(columnName = "contactDateTime")
	private String contactDateTime;

	@DatabaseField(columnName = "comments")
	private String comments;

	@DatabaseField(columnName = "placementRequestResponseRaw")
	private String placementRequestResponseRaw;

	@DatabaseField(columnName = "placementRequestResponseLocalised")
	private String placementRequestResponseLocalised;

	public String getContactTypeRaw()
	{
		return contactTypeRaw;
	}

	public String getContactTypeLocalised()
	{
		return contactTypeLocalised;
	}

	@Override
	public long getInternalID()
	{
		return internalID;
	}

	public void setSorID(String sorID)
	{
		this.sorID = sorID;
	}

	public String getContactDateTime()
	{
		return contactDateTime;
	}

	public String getSorID()
	{
		return sorID;
	}

	public void setContactTypeRaw(String contactTypeRaw)
	{
		this.contactTypeRaw = contactTypeRaw;
	}

	public void setContactTypeLocalised(String contactTypeLocalised)
	{
		this.contactTypeLocalised = contactTypeLocalised;
	}

	public void setContactDateTime(String contactDateTime)
	{
		this.contactDateTime = contactDateTime;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getPlacementRequestResponseRaw()
	{
		return placementRequestResponseRaw;
	}

	public void setPlacementRequestResponseRaw(String placementRequestResponseRaw)
	{
		this.placementRequestResponseRaw = placementRequestResponseRaw;
	}

	public String getPlacementRequestResponseLocalised()
	{
		return placementRequestResponseLocalised;
	}

	public void setPlacementRequestResponseLocalised(String placementRequestResponseLocalised)
	{
		this.placementRequestResponseLocalised = placementRequestResponseLocalised;
	}

	@Override
	public RELATABLE_TYPE getClientRelatableType()
	{
		// Type tag telling shared client-relatable code that this is a provider contact.
		return RELATABLE_TYPE.PROVIDER_CONTACT;
	}

	@Override
	public String getReference()
	{
		// The reference is the sorID, even though getSORID below returns null.
		return sorID;
	}

	@Override
	public List<Client> getClients() throws SQLException
	{
		// Each link contributes its client in link order; with no links the result is an empty
		// list.
		List<ClientLink> clientLinks = listClientLinks();
		List<Client> list = new ArrayList<Client>();
		for (ClientLink clientLink : clientLinks)
		{
			list.add(clientLink.getClient());
		}
		return list;
	}

	@Override
	public List<ClientLink> listClientLinks() throws SQLException
	{
		// Passes this contact as the relatable, so only links recorded against it are returned.
		return ClientLinkDao.getInstance().readAllClientLinkMembersByClientRelatable(this);
	}

	@Override
	public String getViewScreenID()
	{
		// Reuses the client detail, edit and add-person screen IDs rather than contact-specific
		// ones.
		return "view_client_details";
	}

	@Override
	public String getEditScreenID()
	{
		return "edit_client";
	}

	@Override
	public String getAddPersonScreenID()
	{
		return "add_person";
	}

	@Override
	public boolean allowClientSearch()
	{
		return false;
	}

	@Override
	public boolean forceRegisterClientEnabled()
	{
		return false;
	}

	@Override
	public String getExpectationsText()
	{
		// Expectations text is not stored: the getter returns null and the setter discards its
		// argument.
		return null;
	}

	@Override
	public void setExpectationsText(String expectationsText)
	{

	}

	@Override
	public PersonRelatable getPersonRelatable()
	{
		return null;
	}

	@Override
	public String getIDFieldName()
	{
		// Null ID field name and null SOR ID, even though sorID is held and used by getReference.
		return null;
	}

	@Override
	public String getSORID()
	{
		return null;
	}

	@Override
	public void refresh() throws SQLException
	{

	}

	@Override
	public ImageRelatable getImageRelatable()
	{
		return null;
	}

	@Override
	public boolean showClientDetailsPhoto()
	{
		return false;
	}

	@Override
	public boolean showLimitedDetailsTabs()
	{
		return false;
	}

	@Override
	public ParticipantRelatable getParticipantRelatable()
	{
		return null;
	}

	@Override
	public boolean isDetailsLoaded()
	{
		// Always false, reporting details as not loaded.
		return false;
	}

	@Override
	public void update() throws SQLException
	{

	}

}
