/*
 * Request body holding the ID of a reminder to delete, with a plain getter and setter.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteReminderRequest extends JSONBaseRequest
{
	private String reminderID;

	public String getReminderID()
	{
		return reminderID;
	}

	public void setReminderID(String reminderID)
	{
		this.reminderID = reminderID;
	}
}
