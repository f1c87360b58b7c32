/*
 * Renders appointment and appointment-due messages. bind pulls type, address, start and end times,
 * the person met, a due date and an appointment date from the JSON details, and picks one date to
 * show. It attaches the map and calendar listener through the framework binders, then sets the
 * description to the sentence chosen by getMessage. getMessage is public and static and picks one
 * of fifteen string templates from which fields are present.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.view.View;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.CalendarDataBinder;
import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class AppointmentMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String TYPE = "type";
    private static final String LOCATION_KEY = "location";
    private static final String ADDRESS_KEY = "address";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String START_DATE_TIME = "startDateTime";
    private static final String END_DATE_TIME = "endDateTime";
    private static final String WITH_PERSON_KEY = "meetingWith";
    private static final String DUE_DATE = "dueDate";

    @Override
    public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder messageViewHolder, int position) {
        JSONObject messageData = messageItem.getDetails();

        String type = messageData.optString(TYPE);
        JSONObject location = messageData.optJSONObject(LOCATION_KEY);
        // A missing or non-object location leaves address null, which getMessage treats the same
        // as an empty string.
        String address = location == null ? null : location.optString(ADDRESS_KEY);
        String startDateTime = messageData.optString(START_DATE_TIME);
        String endDateTime = messageData.optString(END_DATE_TIME);
        String withPerson = messageData.optString(WITH_PERSON_KEY);
        String dueDate = messageData.optString(DUE_DATE);
        String appointmentDate = messageData.optString(APPOINTMENT_DATE);

        // Start and end are parsed as ISO-8601 with Joda-Time; an empty or missing value gives a
        // null Date, but a non-empty value that does not parse makes DateTime.parse throw.
        Date startDate = StringUtil.isNullOrEmpty(startDateTime) ? null : DateTime.parse(startDateTime).toDate();
        Date endDate = StringUtil.isNullOrEmpty(endDateTime) ? null : DateTime.parse(endDateTime).toDate();
        Date date;

        // Date priority: appointmentDate wins, then dueDate, and only when both are empty does the
        // start time's date stand in. For example, with only dueDate set, the due date is shown.
        if (StringUtil.isNullOrEmpty(appointmentDate) && StringUtil.isNullOrEmpty(dueDate)) {
            date = startDate;
        } else {
            date = StringUtil.isNullOrEmpty(appointmentDate) ? DateUtil.parseISODateString(dueDate) : DateUtil.parseISODateString(appointmentDate);
        }

        // The map-view preference is read fresh on each bind and passed to
        // LocationDataBinder.addMap as its enable flag.
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
        LocationDataBinder.addMap(context, messageItem, messageViewHolder, citizenSharedPreferences.isMessageMapViewsEnabled());

        // The second action button and download button are hidden on every bind, so a holder
        // reused from another message type does not keep them.
        messageViewHolder.getSecondActionButton().setVisibility(View.GONE);
        messageViewHolder.getProgressButton().setVisibility(View.GONE);
        CalendarDataBinder.addListener(context, messageItem, messageItem.getTitle(), messageViewHolder);

        // Missing times and a missing date become empty strings, which getMessage reads as absent.
        String start = startDate == null ? "" : DateUtil.getTimeFromDateTime(context, startDate);
        String end = endDate == null ? "" : DateUtil.getTimeFromDateTime(context, endDate);
        String formattedDate = date == null ? "" : formatDate(context, date);
        // A non-empty dueDate marks the message as a notification, which selects the due templates
        // whatever times are present.
        String decoratedBody = getMessage(context,
                type, withPerson, address, start, end, formattedDate, !StringUtil.isNullOrEmpty(dueDate));
        messageViewHolder.getDescription().setText(decoratedBody);

        messageViewHolder.getOverflowSpinner().setVisibility(View.GONE);
    }

    /**
     * Delegates to DateUtil's weekday-day-month format; this is the date string getMessage
     * receives from bind.
     */
    public static String formatDate(Context context, Date date) {
        return DateUtil.getDateInWeekdayDayMonthFormat(context, date);
    }

    /**
     * Returns the first matching template in a fixed order: notification variants, then
     * start-and-end, then start-only, then who/where-only. Within each level the order is who plus
     * location, then who, then location. Example: not a notification, start "09:00", end empty,
     * who non-empty, where empty selects messages_appointment_start_meeting. An end time without a
     * start is ignored, and with nothing present an empty string is returned.
     */
    public static String getMessage(Context context, String type, String who, String where, String startTime, String endTime, String date, boolean isNotification) {
        boolean hasStartTime = !StringUtil.isNullOrEmpty(startTime);
        boolean hasEndTime = !StringUtil.isNullOrEmpty(endTime);
        boolean hasWho = !StringUtil.isNullOrEmpty(who);
        boolean hasLocation = !StringUtil.isNullOrEmpty(where);
        // The type code is resolved before any branch, so the lookup runs even when the result is
        // empty; getValue is called on it without a null check.
        String decoratedType = CodeLookupCollection.getInstance().get("DMAppointmentType", type).getValue();
        if (isNotification && hasWho && hasLocation) {
            return context.getString(R.string.messages_appointment_due_meeting_location, decoratedType, who, date, where);
        } else if(isNotification && hasWho) {
            return context.getString(R.string.messages_appointment_due_meeting, decoratedType, who, date);
        } else if(isNotification && hasLocation) {
            return context.getString(R.string.messages_appointment_due_location, decoratedType, date, where);
        } else if(isNotification) {
            return context.getString(R.string.messages_appointment_due, decoratedType, date);
        } else if(hasStartTime && hasEndTime && hasWho && hasLocation) {
            return context.getString(R.string.messages_appointment_start_end_meeting_location, decoratedType, startTime, endTime, who, date, where);
        } else if(hasStartTime && hasEndTime && hasWho) {
            return context.getString(R.string.messages_appointment_start_end_meeting, decoratedType, startTime, endTime, who, date);
        } else if(hasStartTime && hasEndTime && hasLocation) {
            return context.getString(R.string.messages_appointment_start_end_location, decoratedType, startTime, endTime, date, where);
        } else if(hasStartTime && hasEndTime) {
            return context.getString(R.string.messages_appointment_start_end, decoratedType, startTime, endTime, date);
        } else if(hasStartTime && hasWho && hasLocation) {
            return context.getString(R.string.messages_appointment_start_meeting_location, decoratedType, startTime, who, date, where);
        } else if(hasStartTime && hasWho) {
            return context.getString(R.string.messages_appointment_start_meeting, decoratedType, startTime, who, date);
        } else if(hasStartTime && hasLocation) {
            return context.getString(R.string.messages_appointment_start_location, decoratedType, startTime, date, where);
        } else if(hasStartTime) {
            return context.getString(R.string.messages_appointment_start, decoratedType, startTime, date);
        } else if(hasWho && hasLocation) {
            return context.getString(R.string.messages_appointment_meeting_location, decoratedType, who, date, where);
        } else if(hasWho) {
            return context.getString(R.string.messages_appointment_meeting, decoratedType, who, date);
        } else if(hasLocation) {
            return context.getString(R.string.messages_appointment_location, decoratedType, date, where);
        }
        return "";
    }

}
