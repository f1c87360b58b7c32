/*
 * Contract for a database item of case or investigation kind that has reminders. It lists open
 * reminders, loads reminder details given a context and a progress bar, and names a broadcast
 * constant for when those details are loaded.
 */
package com.lanbedex.dm.framework.db.relatables;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.db.Reminder;

import java.sql.SQLException;
import java.util.List;

public interface ReminderRelatable extends DatabaseItem {

	public enum RELATABLE_TYPE {
		CASE, INVESTIGATION
	}

	public ImageRelatable getImageRelatable();

	public boolean isDetailsLoaded();

	public String getReference();

	public String getReminderDetailsLoadedBroadcastConstant();

	public RELATABLE_TYPE getReminderRelatableType();

	public void loadReminderDetails(Context context, ProgressBar spinner);
	
	public List<Reminder> listOpenReminders() throws SQLException;

}
