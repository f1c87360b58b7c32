/*
 * Stores, per screen, a link to an owning record by its internal id and a relatable type held as a
 * string in column relatedSORID, the same column names DynamicScreenItem uses. It has no SOR id of
 * its own, so getSORID gives null and setSORID ignores its argument.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;

public class DynamicTableData implements Uploadable
{
	@DatabaseField(columnName = "internalID", generatedId = true)
	private long internalID;
	
	@DatabaseField(columnName = "relatedSORID")
	private String relatedType;
	
	@DatabaseField(columnName = "relatedID")
	private long relatableID;
	
	@DatabaseField(columnName = "screenID")
	private String screenID;

	public DynamicTableData()
	{
	}

	@Override
	public String getSORID()
	{
		return null;
	}

	@Override
	public void setSORID(String sorID)
	{
	}

	@Override
	public long getInternalID()
	{
		return internalID;
	}

	public String getRelatedType()
	{
		return relatedType;
	}

	public long getRelatableID()
	{
		return relatableID;
	}

	public String getScreenID()
	{
		return screenID;
	}

	public void setRelatedType(String relatedType)
	{
		this.relatedType = relatedType;
	}

	public void setRelatableID(long relatableID)
	{
		this.relatableID = relatableID;
	}

	public void setScreenID(String screenID)
	{
		this.screenID = screenID;
	}
}
