/*
 * Apart from the ID there are only a title and two date strings, with no related record or
 * reference field. Each setter stores its argument as given, and any field left unset stays null.
 */
package com.lanbedex.dm.framework.json;

/**
 * Update-reminder request, addressed by the reminder's server ID.
 */
public class JSONUpdateReminderRequest extends JSONBaseRequest
{
	private String reminderID;
	private String title;
	private String dueDate;
	private String dateCompleted;

	public void setReminderID(String reminderID)
	{
		this.reminderID = reminderID;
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
}
