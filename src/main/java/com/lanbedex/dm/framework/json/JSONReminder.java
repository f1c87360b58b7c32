/*
 * Holds a reminder payload and copies it onto a Reminder entity through assignReminderDetails; the
 * other members are plain getters.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.utils.DateUtil;

public class JSONReminder {
    private String reminderID;
    private String reference;
    private String title;
    private String username;
    private String relatedID;
    private ReminderRelatable.RELATABLE_TYPE relatedType;
    private String dateCompleted;
    private String dueDate;

    public String getSORReminderID() {
        return reminderID;
    }

    public String getTitle() {
        return title;
    }

    public String getDateCompleted() {
        return dateCompleted;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getRelatedID() {
        return relatedID;
    }

    public ReminderRelatable.RELATABLE_TYPE getRelatedType() {
        return relatedType;
    }

    /**
     * Copies the payload onto the given reminder and returns the same object. The reminder's
     * existing link is kept when reminderRelatable is null. A null completion date reopens the
     * reminder; any other value is parsed as an ISO date string and marks it complete. Title,
     * username, reference and due date are overwritten, even with null.
     */
    public Reminder assignReminderDetails(Reminder reminder, ReminderRelatable reminderRelatable) {
        reminder.setSORID(getSORReminderID());
        if (reminderRelatable != null) {
            reminder.setReminderRelatable(reminderRelatable);
        }
        reminder.setTitle(this.getTitle());
        reminder.setUsername(this.getUsername());
        reminder.setReference(this.getReference());

        if (dateCompleted == null) {
            reminder.open();
        } else {
            reminder.complete(DateUtil.parseISODateString(this.getDateCompleted()));
        }
        reminder.setDueDate(this.getDueDate());
        return reminder;
    }

    public String getReference() {
        return reference;
    }
    public String getUsername() {
        return username;
    }

}
