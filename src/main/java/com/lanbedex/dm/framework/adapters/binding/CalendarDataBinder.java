/*
 * Reads a message's date fields and, if the event lies in the future, adds an add-to-calendar
 * action built with CalendarClickListener.Builder. A startDateTime gives a timed event; otherwise
 * appointmentDate, or failing that dueDate, gives an all-day event. With none of these, or a date
 * that DateUtil cannot parse, no action is added.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.content.Context;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.listeners.CalendarClickListener;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Adds an "add to calendar" action to a dated message (an appointment) while its date is in the
 * future: a timed event when the message has a start time, otherwise an all-day event.
 */
public final class CalendarDataBinder {

    private static final String START_DATE_TIME = "startDateTime";
    private static final String END_DATE_TIME = "endDateTime";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String DUE_DATE = "dueDate";
    private static final String LOCATION_KEY = "location";
    private static final String ADDRESS_KEY = "address";

    private CalendarDataBinder() {
    }

    public static void addListener(Context context, MessageItem messageItem, String title, BaseMessageViewHolder holder) {
        JSONObject details = messageItem.getDetails();
        // optString returns an empty string for a missing key, so each absent field reads as empty
        // in the checks below.
        String startDateTime = details.optString(START_DATE_TIME);
        String endDateTime = details.optString(END_DATE_TIME);
        String appointmentDate = details.optString(APPOINTMENT_DATE);
        String dueDate = details.optString(DUE_DATE);
        JSONObject location = details.optJSONObject(LOCATION_KEY);

        CalendarClickListener.Builder builder = new CalendarClickListener.Builder(context);
        builder.setTitle(title);
        if (location != null) {
            // The event location is the location object's address string; with no location object,
            // the location stays unset.
            builder.setEventLocation(location.optString(ADDRESS_KEY));
        }

        Date eventDate;
        if (!StringUtil.isNullOrEmpty(startDateTime)) {
            Date start = DateTime.parse(startDateTime).toDate();
            // A missing end time makes a zero-length event at the start time.
            Date end = StringUtil.isNullOrEmpty(endDateTime) ? start : DateTime.parse(endDateTime).toDate();
            builder.setStartDateTime(start);
            builder.setEndDateTime(end);
            // The future check uses the start, so an event that has started but not yet ended gets
            // no action.
            eventDate = start;
        } else {
            // appointmentDate wins over dueDate when both are set.
            String date = StringUtil.isNullOrEmpty(appointmentDate) ? dueDate : appointmentDate;
            if (StringUtil.isNullOrEmpty(date)) {
                return;
            }
            eventDate = DateUtil.parseISODateString(date);
            if (eventDate == null) {
                return;
            }
            // The event runs from midnight of the parsed day to the date DateUtil.addDay gives for
            // that midnight.
            Date start = DateUtil.getDateWithoutTime(eventDate);
            builder.setStartDateTime(start);
            builder.setEndDateTime(DateUtil.addDay(start, true));
            builder.setAllDay(true);
        }

        // For all-day events, eventDate still holds the parsed date with its time, not the
        // midnight start, so the check compares against that value.
        if (DateUtil.isDateInFuture(eventDate)) {
            ActionsDataBinder.addAction(holder, context.getString(R.string.message_calendar), builder.build());
        }
    }
}
