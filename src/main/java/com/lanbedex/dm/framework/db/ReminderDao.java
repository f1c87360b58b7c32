/*
 * Queries reminders through a single instance set by init: by parent, open by parent, all for the
 * current user, or by SOR reminder ID. The current-user query injects shared preferences into this
 * instance on each call before reading the signed-in name. It skips the user filter when
 * BootstrapProperties says local data is in use.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public final class ReminderDao extends BaseDMDao<Reminder> {

    private static ReminderDao instance;

    public static ReminderDao getInstance() {
        return instance;

    }

    /**
     * Package-private so ReminderDao_MembersInjector in the same package can assign it; null until
     * listAllForCurrentUser runs injection.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    static void init(Dao<Reminder, Long> dao) throws SQLException {
        instance = new ReminderDao(dao);
    }

    private ReminderDao(Dao<Reminder, Long> reminderDao) throws SQLException {
        super(reminderDao);
    }


    /**
     * Matches on parent ID and parent type, and includes completed and deleted reminders.
     */
    public List<Reminder> listByParent(ReminderRelatable reminderRelatable) throws SQLException {

        return getORMLiteDao().queryBuilder().orderBy(Reminder.COLUMN_NAME_DUE_DATE, true).where()
                .eq(Reminder.COLUMN_NAME_PARENT_INTERNAL_ID, reminderRelatable.getInternalID()).and()
                .eq(Reminder.COLUMN_NAME_PARENT_TYPE, reminderRelatable.getReminderRelatableType())
                .query();

    }

    public List<Reminder> listOpenByParent(ReminderRelatable reminderRelatable) throws SQLException {

        // Sorts by due date, then by title, both ascending, so reminders due on the same date come
        // out in title order.
        QueryBuilder<Reminder, Long> queryBuilder = getORMLiteDao().queryBuilder();
        queryBuilder.orderBy(Reminder.COLUMN_NAME_DUE_DATE, true);
        queryBuilder.orderBy(Reminder.COLUMN_NAME_TEXT, true);

        // Unlike listByParent, leaves out deleted and completed reminders.
        queryBuilder.where()
                .eq(Reminder.COLUMN_NAME_PARENT_INTERNAL_ID, reminderRelatable.getInternalID()).and()
                .eq(Reminder.COLUMN_NAME_PARENT_TYPE, reminderRelatable.getReminderRelatableType())
                .and().ne("recordStatus", "deleted")
                .and().eq(Reminder.COLUMN_NAME_COMPLETE, false);

        return queryBuilder.query();

    }

    @Override
    public List<Reminder> readAll() throws SQLException {

        // Returns every row, including deleted and completed ones.
        return getORMLiteDao().queryForAll();
    }

    public List<Reminder> listAllForCurrentUser() throws SQLException {
        // Injection must run before sharedPreferences is read below, as nothing else in this class
        // sets it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(ReminderDao.this);

        final boolean isLocalDataInUse = BootstrapProperties.getInstance().useLocalData();
        if (isLocalDataInUse){
            // With local data, reminders are not filtered by user
            return getORMLiteDao().queryBuilder().where().ne("recordStatus", "deleted").query();
        } else {
            final String currentUserID = sharedPreferences.getCurrentAuthName();
            return getORMLiteDao().queryBuilder().where().ne("recordStatus", "deleted")
                    .and().eq(Reminder.COLUMN_NAME_USERNAME, currentUserID)
                    .query();
        }

    }

    public Reminder readAtMostOneBySORReminderID(String sorReminderID) throws SQLException {
        // Null, empty or whitespace-only IDs return null without querying; e.g. "  " trims to
        // empty.
        if (sorReminderID == null || sorReminderID.trim().isEmpty()) {
            return null;
        }
        // The ID is included in the message handed to readAtMostOneCheck.
        return readAtMostOneCheck(getORMLiteDao().queryForEq(Reminder.COLUMN_NAME_SOR_REMINDER_ID, sorReminderID), "sorReminderID = " + sorReminderID);
    }


}
