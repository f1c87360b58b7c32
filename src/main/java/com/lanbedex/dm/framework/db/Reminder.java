/*
 * Persists a reminder with a title, due date, reference, optional SOR ID and owning username. It
 * is attached to a parent record by the pair of parent internal ID and parent type rather than by
 * a foreign key, and the parent is resolved on demand through ReminderRelatableDao. Completion
 * state is switched by complete and open, and saving goes through ReminderDao. As a BadgeableItem,
 * only open reminders count toward a badge.
 */
package com.lanbedex.dm.framework.db;

import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatableDao;
import com.lanbedex.dm.framework.models.BadgeableItem;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;

@SuppressWarnings("unused")
@DatabaseTable
public class Reminder extends LogicallyDeletable implements Uploadable, BadgeableItem {

    public static final String COLUMN_NAME_COMPLETE = "complete";
    @DatabaseField(generatedId = true)
    private long internalReminderID;

    /**
     * Together with parentType this identifies the parent; neither alone is enough, since internal
     * IDs of different relatable types can be equal.
     */
    @DatabaseField(canBeNull = true)
    private long parentInternalID;

    @DatabaseField(canBeNull = true)
    private ReminderRelatable.RELATABLE_TYPE parentType;

    /**
     * Stored as a string, and ReminderDao orders queries on this column, so the order follows the
     * text of the values.
     */
    @DatabaseField(canBeNull = false)
    private String dueDate;

    @DatabaseField(canBeNull = false)
    private boolean complete;

    @DatabaseField(canBeNull = true)
    private String dateCompleted;

    @DatabaseField(canBeNull = false)
    private String title;

    @DatabaseField(canBeNull = false)
    private String reference;

    @DatabaseField(canBeNull = true)
    private String sorReminderID;

    /**
     * Column used by ReminderDao.listOpenByParent as the second sort key after the due date.
     */
    static final String COLUMN_NAME_TEXT = "title";

    public static final String REMINDER_ID_KEY = "reminderID";

    public static final String COLUMN_NAME_DUE_DATE = "dueDate";

    public static final String COLUMN_NAME_PARENT_TYPE = "parentType";

    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";

    public static final String COLUMN_NAME_SOR_REMINDER_ID = "sorReminderID";

    /**
     * ReminderDao.listAllForCurrentUser matches this column against the current auth name when
     * local data is not in use.
     */
    static final String COLUMN_NAME_USERNAME = "username";
    @DatabaseField(canBeNull = true)
    private String username;


    public void setParentType(ReminderRelatable.RELATABLE_TYPE parentType){

        this.parentType = parentType;
    }

    public void setParentInternalID(long parentInternalID) {
        this.parentInternalID = parentInternalID;
    }

    public long getParentInternalID() {
        return parentInternalID;
    }

    public ReminderRelatable.RELATABLE_TYPE getParentType() {
        return parentType;
    }

    /**
     * Looks up the parent by the stored ID and type; marked Nullable, so the parent may not be
     * found.
     */
    @Nullable
    public ReminderRelatable getReminderRelatable() throws SQLException {

        return ReminderRelatableDao.getInstance().getReminderRelatable(parentInternalID, parentType);
    }

    /**
     * Copies the parent's current internal ID and type; later changes to the parent's ID are not
     * followed.
     */
    public void setReminderRelatable(ReminderRelatable reminderRelatable) {

        this.parentInternalID = reminderRelatable.getInternalID();
        this.parentType = reminderRelatable.getReminderRelatableType();

    }

    public Reminder() {
        super();
    }

    public void update() throws SQLException {
        ReminderDao.getInstance().update(Reminder.this);

    }

    /**
     * Stores the date as an ISO string from DateUtil and marks the reminder complete; open
     * reverses both.
     */
    public void complete(Date dateCompleted) {

        this.dateCompleted = DateUtil.getISODateString(dateCompleted);
        this.complete = true;
    }

    public String getDateCompleted() {
        return dateCompleted;
    }

    public String getDueDate() {
        return dueDate;
    }

    public long getInternalID() {
        return internalReminderID;
    }

    public String getSORID() {
        return sorReminderID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComplete() {
        return complete;
    }

    public void open() {

        this.dateCompleted = null;
        this.complete = false;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setSORID(String sorReminderID) {
        this.sorReminderID = sorReminderID;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getUsername() {
        return username;
    }

    @Override
    public boolean includeInBadge() {
        return !complete;
    }

    /**
     * Each reminder contributes 0 as its badge value; whether it counts at all is decided by
     * includeInBadge.
     */
    @Override
    public int getBadgeValue() {
        return 0;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReference() {

        return reference;
    }

    public void setReference(String reference) {

        this.reference = reference;
    }

    /**
     * Equality compares internal IDs only, so two loaded copies of the same row are equal.
     */
    @Override
    public boolean equals(Object o) {

        return o instanceof Reminder && ((Reminder) o).getInternalID() == internalReminderID;
    }


}
