/*
 * Static helpers that turn epoch milliseconds into locale-formatted date and time text through the
 * platform DateFormat, which also follows the user's date and time settings. A separate helper
 * converts the material picker's UTC-midnight selection into local midnight of the same calendar
 * day.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date and time texts in the user's locale and settings, and the conversion of picker selections.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatDatePickerOutput(Context context, long millis) {
        return formatDatePickerOutput(context, new Date(millis));
    }

    public static String formatDatePickerOutput(Context context, Date date) {
        return DateFormat.getMediumDateFormat(context).format(date);
    }

    public static String formatTimePickerOutput(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    public static String formatDateTime(Context context, long millis) {
        // Date and time are formatted separately and joined by one space, so the time half keeps
        // its own setting, such as the 24-hour clock choice.
        return formatDatePickerOutput(context, millis) + " " + formatTimePickerOutput(context, millis);
    }

    /**
     * The material date picker selects UTC midnight; this gives local midnight of the same day,
     * e.g. 5 March 00:00 UTC becomes 5 March 00:00 in the default time zone.
     */
    public static long parseDatePickerSelection(long selection) {
        // The fields are read in UTC so the picked day survives; reading them in a zone west of
        // UTC would give the day before.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(selection);
        Calendar local = Calendar.getInstance();
        // clear() drops the current time of day and milliseconds, so only the year, month and day
        // set next remain and the result is exactly local midnight.
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTimeInMillis();
    }
}
