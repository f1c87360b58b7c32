/*
 * The request body is write-only here: each field has a setter but no getter, and any field left
 * unset stays null. The dates are plain strings, so no formatting or parsing happens in this
 * class. Whatever text the caller passes in is what the object holds.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;

/**
 * Create-reminder request for the record given by relatedID and relatedType.
 */
public class JSONCreateReminderRequest extends JSONBaseRequest
{
	private String relatedID;
	private ReminderRelatable.RELATABLE_TYPE relatedType;
	private String title;
	private String dueDate;
	private String dateCompleted;
	private String reference;

	public void setRelatedID(String relatedID)
	{
		this.relatedID = relatedID;
	}

	public void setRelatedType(ReminderRelatable.RELATABLE_TYPE relatedType)
	{
		this.relatedType = relatedType;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setDueDate(String dueDate)
	{
		this.dueDate = dueDate;
	}

	public void setDateCompleted(String dateCompleted)
	{
		this.dateCompleted = dateCompleted;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}
}
