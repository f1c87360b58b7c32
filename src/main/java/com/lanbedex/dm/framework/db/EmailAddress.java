/*
 * Persists one email address with its description, a read-only flag and a sort order, attached to
 * an owning record by that record's internal id and relatable type. The SOR id methods read and
 * write emailID, which is stored in column emailAddressID, the column the DAO queries by.
 * setEmailID and setSORID therefore change the same field.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.EmailAddressRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class EmailAddress extends LogicallyDeletable implements Uploadable
{
	@DatabaseField(generatedId = true)
	private long internalID;
	
	@DatabaseField(columnName = "emailAddressID")
	private String emailID;
	
	@DatabaseField(columnName = "address")
	private String emailAddress;
	
	@DatabaseField(columnName = "description")
	private String description;
	
	@DatabaseField(columnName = "readOnly")
	private boolean readOnly;
	
	@DatabaseField(columnName = "relatedID")
	private long relatedID;
	
	/**
	 * Stored under the column name order, since no name is given.
	 */
	@DatabaseField
	private int order;
	
	@DatabaseField(columnName="relatedType")
	private EmailAddressRelatable.RelatableType relatableType;
	
	public void setEmailID(String newEmailID)
	{
		this.emailID = newEmailID;
	}
	
	public String getEmailID()
	{
		return emailID;
	}
	
	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Takes the owner's internal id and type at call time, the pair that listByRelatable and
	 * readByIDandRelatable query on.
	 */
	public void setRelatable(EmailAddressRelatable emailAddressRelatable)
	{
		this.relatedID = emailAddressRelatable.getInternalID();
		this.relatableType = emailAddressRelatable.getEmailRelatableType();
	}
	
	@Override
	public long getInternalID()
	{
		return internalID;
	}

	@Override
	public void setSORID(String sorID)
	{
		emailID = sorID;
	}

	@Override
	public String getSORID()
	{
		return emailID;
	}
	
	public long getRelatedID()
	{
		return this.relatedID;
	}
	
	public EmailAddressRelatable.RelatableType getRelatableType()
	{
		return this.relatableType;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	public boolean isReadOnly()
	{
		return this.readOnly;
	}
	public void setOrder(int order)
	{
		this.order = order;
	}

	public int getOrder()
	{
		return this.order;
	}
}
