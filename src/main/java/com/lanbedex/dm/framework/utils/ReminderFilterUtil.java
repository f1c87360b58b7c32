/*
 * Splits a reminder list into incomplete and complete reminders and returns each as a new sorted
 * list, leaving the input list untouched. Due dates are parsed from ISO strings through DateUtil
 * and compared as Date objects, with the reference string breaking ties. Open reminders come
 * earliest due first; closed reminders come latest due first.
 */
package com.lanbedex.dm.framework.utils;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Responsible for filtering lists of reminders into the order necessary for the page that's calling it.
 */

public final class ReminderFilterUtil {

    public ReminderFilterUtil() {
        // Injection goes through the application's component at construction time, so the
        // application must already be set up when a filter is created.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * This bad boy is passed a list of reminders to filter into a list of only those that are incomplete.
     * Once they're filtered, they are ordered by due date (earliest first), then by reference.
     */

    public List<Reminder> filterOpenReminders(List<Reminder> completeReminderList) {

        List<Reminder> openReminderList = new ArrayList<>();

        for(Reminder reminder : completeReminderList) {
            if(!reminder.isComplete()) {
                openReminderList.add(reminder);
            }
        }

        Collections.sort(openReminderList, new Comparator<Reminder>() {

            @Override
            public int compare(Reminder reminder1, Reminder reminder2) {
                // Both dates are parsed again on every comparison, so sorting n reminders parses
                // roughly 2 n log n strings.
                Date date1 = DateUtil.parseISODateString(reminder1.getDueDate());
                Date date2 = DateUtil.parseISODateString(reminder2.getDueDate());

                int result = date1.compareTo(date2);

                if(result != 0) {
                    return result;
                }

                result = reminder1.getReference().compareTo(reminder2.getReference());

                return result;
            }
        });

        return openReminderList;
    }

    public List<Reminder> filterCloseReminders(List<Reminder> completeReminderList) {

        List<Reminder> closeReminderList = new ArrayList<>();

        for(Reminder reminder : completeReminderList) {
            if (reminder.isComplete()) {
                closeReminderList.add(reminder);
            }
        }

        Collections.sort(closeReminderList, new Comparator<Reminder>() {

            @Override
            public int compare(Reminder reminder1, Reminder reminder2) {
                Date dateTime1 = DateUtil.parseISODateString(reminder1.getDueDate());
                Date dateTime2 = DateUtil.parseISODateString(reminder2.getDueDate());

                // Equal due dates fall back to ascending reference. Different dates compare the
                // second against the first, which is descending: a reminder due later comes before
                // one due earlier.
                int result = dateTime1.compareTo(dateTime2);

                if(result == 0) {
                    return reminder1.getReference().compareTo(reminder2.getReference());
                }

                return dateTime2.compareTo(dateTime1);
            }
        });

        return closeReminderList;
    }
}
