/*
 * Dashboard card that summarises appointments, with a fixed header and icon, a count line and a
 * description built from the card's details JSON. The description takes its date from
 * startDateTime, then appointmentDate, then dueDate, in that order of preference. It formats that
 * date, adds a time when startDateTime is set, and picks one of three string templates to match.
 * The only action is a SCREEN action with the value APPOINTMENTS.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class AppointmentDashboardData extends DashboardData {

    private static final String TYPE = "type";
    private static final String APPOINTMENT_DATE = "appointmentDate";
    private static final String START_TIME = "startDateTime";
    private static final String DUE_DATE = "dueDate";

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(R.string.dashboard_appointments_header);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_appointment);
    }

    @Override
    public String getSecondaryText(Context context) {
        int count = getCount();
        // A count of zero shows no secondary text. A count of 3, for example, fills the count
        // template with 3.
        return count == 0 ? "" : context.getString(R.string.dashboard_appointment_count, count);
    }

    @Override
    public String getDescriptionText(Context context) {
        // With no appointments, the empty-state text is returned before any details are parsed.
        if (getCount() == 0) {
            return context.getString(R.string.dashboard_empty_appointments);
        }

        JSONObject details = getDetails();
        String type = details.optString(TYPE);

        CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
        // Turns the raw type code into display text from the DMAppointmentType lookup table.
        String formattedType = codeLookupCollection.get(AppointmentData.DM_APPOINTMENT_TYPE, type).getValue();
        String appointmentDateString = details.optString(APPOINTMENT_DATE);
        // This variable holds the DUE_DATE value and is the fallback date when neither of the
        // other keys is set.
        String startTimeDateString = details.optString(DUE_DATE);
        String fullStartDateTimeString = details.optString(START_TIME);

        boolean hasAppointmentDate = !StringUtil.isNullOrEmpty(appointmentDateString);
        boolean hasStartTime = !StringUtil.isNullOrEmpty(fullStartDateTimeString);

        String dateString;
        // If startDateTime is set, it wins even when appointmentDate is also present. If only
        // dueDate is present, both flags are false and dueDate is used.
        if (hasStartTime) {
            dateString = fullStartDateTimeString;
        } else if (hasAppointmentDate) {
            dateString = appointmentDateString;
        } else {
            dateString = startTimeDateString;
        }
        // DateTime.parse needs an ISO-8601 string, so the chosen value must parse or this throws
        // IllegalArgumentException.
        dateString = DateUtil.getDateInWeekdayDayMonthFormat(context, DateTime.parse(dateString).toDate());

        DateTime dueDate = null;
        // The time of day comes only from startDateTime. In the other two cases startTimeString
        // stays null, and the templates chosen below do not use it.
        if (!StringUtil.isNullOrEmpty(fullStartDateTimeString)) {
            dueDate = DateTime.parse(fullStartDateTimeString);
        }
        String startTimeString = null;
        if (dueDate != null) {
            startTimeString = DateUtil.getTimeFromDateTime(context, dueDate.toDate());
        }

        // The template choice follows the same order as the date choice: time-and-date wording,
        // appointment-date wording, or due-date wording.
        if (hasStartTime) {
            return context.getString(R.string.dashboard_appointment_body_time_appointment, formattedType, startTimeString, dateString);
        } else if (hasAppointmentDate) {
            return context.getString(R.string.dashboard_appointment_body_appointment, formattedType, dateString);
        }
        return context.getString(R.string.dashboard_appointment_body_due, formattedType, dateString);

    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actions = new ArrayList<>();
        Action appointmentsAction = new Action(context.getString(R.string.dashboard_appointments_button), "SCREEN", "APPOINTMENTS");
        actions.add(appointmentsAction);
        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // Unlimited lines, so the full description is shown.
        return Integer.MAX_VALUE;
    }

}
