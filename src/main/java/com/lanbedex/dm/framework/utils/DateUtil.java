/*
 * Converts between Date, Calendar, Joda-Time and string forms of dates and times, and builds
 * display text for them with Android's DateUtils and DateFormat plus localized resource strings.
 * Parsing and formatting create a new SimpleDateFormat or Joda formatter on each call, in English
 * locale, with the ISO date-time pair pinned to UTC, so no formatter state is shared between
 * calls. Most relative-day helpers measure against today's local midnight from
 * getCurrentDateWithoutTime. They count either calendar days with Joda's Days or millisecond gaps
 * truncated to whole days by TimeUnit. They then choose between Today, Tomorrow, Yesterday, a day
 * count or a formatted date. The token methods rewrite JSON text with dates offset from now.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.lanbedex.dm.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class DateUtil {
    /**
     * Distance in whole days from today's midnight at which relativeDate,
     * relativeDateInShortFormat and getDateInLongFormatWithRelativeInBrackets stop using relative
     * wording and show a formatted date.
     */
    public static final int RELATIVE_DATE_TRANSITION_DAYS = 7;
    public static final String ISO_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * The quoted Z is a literal, not a zone pattern, so the text carries no offset; the methods
     * that use it set the formatter to UTC themselves.
     */
    public static final String ISO_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * A 24-hour clock with seconds, used with Joda formatters in English locale.
     */
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final int MILLISECONDS_IN_SEC = 1000;
    private static final String TAG = "DateUtil";
    private static final int SECONDS_IN_MIN = 60;
    private static final int SECONDS_IN_HOUR = 60 * 60;
    /**
     * Values below this get a leading zero in formatRecordingTimer.
     */
    private static final int TEN = 10;
    /**
     * Day-of-year margin used by calculateAge: a birthday more than this many days later in the
     * year than today lowers the age.
     */
    private static final int LEAP_YEAR_OFFSET = 3;
    private static final int FINAL_MONTH = 11;
    /**
     * Used to wrap negative month differences and to turn whole years into months in
     * getAgeInMonths.
     */
    private static final int MONTHS_IN_YEAR = 12;

    /**
     * Clearing to UTC makes the milliseconds read as time elapsed from the epoch rather than a
     * local clock. So 125000 ms gives "02:05s". Hours are not printed, so 3725000 ms also gives
     * "02:05s".
     */
    public static String formatTime(long timeInMillis) {
        Time time = new Time();
        time.clear(Time.TIMEZONE_UTC);
        time.set(timeInMillis);
        return time.format("%M:%Ss");
    }

    /**
     * A malformed string throws a RuntimeException in parseISODateString before the Date
     * overload's null check is reached.
     */
    public static String getSystemFormattedDate(Context context, String isoDateString) {
        return getSystemFormattedDate(context, parseISODateString(isoDateString));
    }

    /**
     * A null date gives an empty string; otherwise the result is a numeric date with year in the
     * device locale.
     */
    public static String getSystemFormattedDate(Context context, Date date) {
        return ((date == null) ? ""
                : DateUtils.formatDateTime(
                        context,
                        date.getTime(),
                        DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
    }

    /**
     * Same null handling as above, but with abbreviated month names instead of a numeric date.
     */
    public static String getSystemFormattedHumanReadableDate(Context context, Date date) {
        return ((date == null) ? ""
                : DateUtils.formatDateTime(
                        context,
                        date.getTime(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR));
    }

    /**
     * Adds the time of day to the abbreviated date with year; null still gives an empty string.
     */
    public static String getSystemFormattedHumanReadableDateTime(Context context, Date date) {
        return ((date == null) ? ""
                : DateUtils.formatDateTime(
                        context,
                        date.getTime(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_YEAR
                                | DateUtils.FORMAT_ABBREV_ALL));
    }

    /**
     * Compares the calendar day of startDate in the default time zone with today, yesterday and
     * tomorrow, and uses the matching resource string. Any other day is formatted with an
     * abbreviated weekday and date.
     */
    public String getNavigationDayString(Context context, Date startDate) {
        String title;
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        // Each neighbour starts from its own calendar because Calendar.add changes the instance in
        // place. Adding one day on the last day of a year rolls the year as well, which dateEqual
        // accounts for.
        Calendar today = getTodayCalendar();
        Calendar tomorrow = getTodayCalendar();
        tomorrow.add(Calendar.DATE, 1);
        Calendar yesterday = getTodayCalendar();
        yesterday.add(Calendar.DATE, -1);
        if (dateEqual(startCalendar, today)) {
            title = context.getString(R.string.cal_today);
        } else if (dateEqual(startCalendar, yesterday)) {
            title = context.getString(R.string.cal_yesterday);
        } else if (dateEqual(startCalendar, tomorrow)) {
            title = context.getString(R.string.cal_tomorrow);
        } else {
            title =
                    DateUtils.formatDateTime(
                            context,
                            startCalendar.getTimeInMillis(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL);
        }
        return title;
    }

    /**
     * Year and day-of-year together pick out one calendar day; time-of-day fields are ignored, so
     * any two instants on the same local day match.
     */
    private boolean dateEqual(Calendar startCalendar, Calendar other) {
        return startCalendar.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && startCalendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Holds the current instant, not midnight. toMillis(false) lets Time use its own
     * daylight-saving flag, set by setToNow.
     */
    private Calendar getTodayCalendar() {
        Calendar today = Calendar.getInstance();
        Time now = new Time();
        now.setToNow();
        today.setTime(new Date(now.toMillis(false)));
        return today;
    }

    public String getFormattedTime(Context context, long time) {
        // A null context yields an empty string; otherwise the user's 12- or 24-hour setting
        // decides the layout.
        return (context == null ? "" : DateFormat.getTimeFormat(context).format(time));
    }

    public String getFormattedTime(Context context, LocalTime localTime) {
        // The LocalTime is placed on today's date in the default zone to obtain milliseconds for
        // the formatter.
        return getFormattedTime(context, localTime.toDateTimeToday().getMillis());
    }

    public String getFormattedTimeRange(Context context, long startTime,
                                        long endTime) {
        // The resource text must contain the ((START_DATE)) and ((END_DATE)) placeholders to show
        // the times; a missing placeholder leaves the text unchanged. Context must be non-null
        // here, because getString runs before getFormattedTime's null check.
        String timeRangeFormat = context.getString(R.string.date_range_text);
        timeRangeFormat =
                timeRangeFormat.replace(
                        "((START_DATE))",
                        getFormattedTime(context, startTime));
        return timeRangeFormat.replace(
                "((END_DATE))",
                getFormattedTime(context, endTime));
    }


    /**
     * Moves one calendar day forward or back in the default zone and keeps the time of day.
     */
    public static Date addDay(Date startDate, boolean add) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        if (add) {
            cal.add(Calendar.DATE, 1);
        } else {
            cal.add(Calendar.DATE, -1);
        }
        return cal.getTime();
    }

    public static JSONObject replaceDateTokens(JSONObject json) {
        if (json != null) {
            String jsonString = json.toString();
            Date today = new Date();
            jsonString = jsonString.replace("@TODAY@", getISODateString(today));
            Date date = today;
            for (int dayOffset = 1; dayOffset < 100; dayOffset++) {
                // Each pass advances the running date by one more day, so after pass n it is today
                // plus n days.
                date = addDay(date, true);
                jsonString = jsonString.replace("@TODAY+" + dayOffset + "@", getISODateString(date));
            }
            date = today;
            for (int dayOffset = 1; dayOffset < 100; dayOffset++) {
                date = addDay(date, false);
                jsonString = jsonString.replace("@TODAY-" + dayOffset + "@", getISODateString(date));
            }
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                LogUtil.error(TAG, e);
            }
        }
        return json;
    }

    /**
     * Same token scheme and failure handling as replaceDateTokens, but each date is written in the
     * abbreviated, human-readable system format.
     */
    public static JSONObject replaceDateTokensWithReadableDate(Context context, JSONObject json) {
        if (json != null) {
            String jsonString = json.toString();
            Date today = new Date();
            jsonString =
                    jsonString.replace(
                            "@TODAY@", getSystemFormattedHumanReadableDate(context, today));
            Date date = today;
            for (int dayOffset = 1; dayOffset < 100; dayOffset++) {
                date = addDay(date, true);
                jsonString =
                        jsonString.replace(
                                "@TODAY+" + dayOffset + "@", getSystemFormattedHumanReadableDate(context, date));
            }
            date = today;
            for (int dayOffset = 1; dayOffset < 100; dayOffset++) {
                date = addDay(date, false);
                jsonString =
                        jsonString.replace(
                                "@TODAY-" + dayOffset + "@", getSystemFormattedHumanReadableDate(context, date));
            }
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                LogUtil.error(TAG, e);
            }
        }
        return json;
    }

    /**
     * Reads the text as a UTC instant. A ParseException is rethrown unchecked, so malformed input
     * surfaces as a RuntimeException rather than a null.
     */
    public static Date parseUTCDateTimeString(String UTCDateTimeString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(ISO_DATE_TIME_FORMAT, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(UTCDateTimeString);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inverse of parseUTCDateTimeString: prints the instant in UTC with the literal trailing Z.
     */
    public static String getUTCDateTimeString(Date utcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(ISO_DATE_TIME_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(utcDate);
    }

    public static LocalTime parseStringAsTime(String time) {
        DateTimeFormatter timeFormat =
                DateTimeFormat.forPattern(TIME_FORMAT).withLocale(Locale.ENGLISH);
        // Seconds are zeroed after parsing, so "14:30:45" becomes 14:30:00.
        return LocalTime.parse(time, timeFormat).withSecondOfMinute(0);
    }

    public static String parseTimeAsString(LocalTime time) {
        DateTimeFormatter timeFormat =
                DateTimeFormat.forPattern(TIME_FORMAT).withLocale(Locale.ENGLISH);
        // Seconds are always printed, so a value from parseStringAsTime ends in ":00".
        return time.toString(timeFormat);
    }

    public static String getISODateString(Date date) {
        // Uses the device's default zone, so the result is the local calendar date of the instant.
        SimpleDateFormat sdf = new SimpleDateFormat(ISO_DATE_FORMAT, Locale.ENGLISH);
        return sdf.format(date);
    }

    public static Date parseISODateString(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(ISO_DATE_FORMAT, Locale.ENGLISH);
            // The result is local midnight of that day in the default zone; failures are rethrown
            // unchecked.
            return sdf.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param eachDate To compare for
     * @return true if Date is in future
     */
    public static boolean isDateInFuture(Date eachDate) {
        Date present = new Date();
        // Equal instants count as future. The comparison is against the current instant, so
        // today's midnight is already in the past.
        return eachDate.getTime() >= present.getTime();
    }

    /**
     * Compares the times of futureDate and pastDate
     *
     * @return true if futureDate is earlier than pastDate
     */
    public static boolean isFutureDateAfterPastDate(Date futureDate, Date pastDate) {
        // Strict comparison: equal instants give false.
        return futureDate.getTime() < pastDate.getTime();
    }

    private static String relativeDate(Date date) {
        // Android chooses the wording, with at least whole-day resolution, measured against the
        // current instant.
        return (String) DateUtils.getRelativeTimeSpanString(
                        date.getTime(), new Date().getTime(), DateUtils.DAY_IN_MILLIS);
    }

    public static String relativeDate(Context context, Date date) {
        // Today's date returns early, so later branches only see other calendar days.
        if (DateUtils.isToday(date.getTime())) {
            return context.getString(R.string.cal_today);
        } else {
            // Midnight minus date, truncated toward zero. A time yesterday after midnight is under
            // 24 hours back, so it gives 0 and the yesterday string. A future date from tomorrow
            // onward gives -1 or less.
            long daysBetweenTomorrowAndStartDate =
                    DateUtil.getDateDiff(date, getCurrentDateWithoutTime(), TimeUnit.DAYS);
            if (daysBetweenTomorrowAndStartDate == 0) {
                return isDateInFuture(date)
                        ? context.getString(R.string.cal_tomorrow)
                        : context.getString(R.string.cal_yesterday);
            }
            // Only dates at least seven whole days before today's midnight reach the formatted
            // date. Future dates give negative values, so they fall through to Android's relative
            // text.
            if (DateUtil.getDateDiff(date, getCurrentDateWithoutTime(), TimeUnit.DAYS)
                            >= RELATIVE_DATE_TRANSITION_DAYS) {
                return DateUtil.getSystemFormattedHumanReadableDate(context, date);
            }
        }

        return relativeDate(date);
    }

    /**
     * Number of days in present or past e.g; If date is 1-Jan-2000 and present date is
     * 3-Jan-2000 then output will be "Two days ago"
     */
    public static String relativeNumberOfDays(Context context, Date date) {
        // Counts calendar days and compares the count as text against "0" and "1"; isDateInFuture
        // then picks the direction. For example, two calendar days back gives "2" and the
        // few-days-ago string.
        String daysCount = DateUtil.calculateAbsoluteNoOfDays(date, true);
        if (daysCount.equalsIgnoreCase("0")) {
            return context.getString(R.string.cal_today);
        } else if (daysCount.equalsIgnoreCase("1")) {
            return isDateInFuture(date)
                    ? context.getString(R.string.cal_tomorrow)
                    : context.getString(R.string.cal_yesterday);
        }
        return isDateInFuture(date)
                ? String.format(context.getString(R.string.cal_in_few_days), daysCount)
                : String.format(context.getString(R.string.cal_few_days_ago), daysCount);
    }

    public static String relativeDateTime(Context context, Date date) {
        // The two arguments fill the date_time resource pattern in order: relative day first, then
        // the time of day.
        Object[] params =
                new Object[] {relativeDate(context, date), DateUtil.getTimeFromDateTime(context, date)};
        return String.format(context.getString(R.string.date_time), params);
    }

    public static String relativeDate(DateTime dateTime) {
        // Converts to a Date and uses the private overload, which has no Today, Tomorrow or
        // Yesterday handling.
        return relativeDate(dateTime.toDate());
    }

    /**
     * @param isoDateString of format yyyy-MM-dd
     * @return date difference in string format
     */
    public static String getRelativeDateDifferenceForDisplay(Context context, String isoDateString) {
        // Same as the three-argument form with appendDate false, so no readable date is added.
        return getRelativeDateDifferenceForDisplay(context, isoDateString, false);
    }

    /**
     * @param isoDateString of format yyyy-MM-dd
     * @return date difference in string format
     */
    public static String getRelativeDateDifferenceForDisplay(
            Context context, String isoDateString, boolean appendDate) {
        Date date = DateUtil.parseISODateString(isoDateString);
        String dateInHumanReadableForm = getSystemFormattedHumanReadableDate(context, date);
        // Signed calendar-day difference, negative for past dates. Two days ago gives -2, the
        // overdue branch and a count of "2".
        long dateDiff = calculateDifferenceInDays(date);
        String numberOfDaysFromToday =
                DateUtil.calculateAbsoluteNoOfDays(date, true /* inclusive number of days */);
        // Each branch picks a short resource string, or its full form that also carries the
        // readable date when appendDate is true.
        if (dateDiff < -1) {
            if (appendDate) {
                return context.getString(
                        R.string.reminder_overdue_full, numberOfDaysFromToday, dateInHumanReadableForm);
            }
            return context.getString(R.string.days_overdue, numberOfDaysFromToday);
        } else if (dateDiff == -1) {
            if (appendDate) {
                return context.getString(R.string.reminder_yesterday_full, dateInHumanReadableForm);
            }
            return context.getString(R.string.cal_yesterday);
        } else if (dateDiff == 0) {
            if (appendDate) {
                return context.getString(R.string.reminder_today_full, dateInHumanReadableForm);
            }
            return context.getString(R.string.cal_today);
        } else if (dateDiff == 1) {
            if (appendDate) {
                return context.getString(R.string.reminder_tomorrow_full, dateInHumanReadableForm);
            }
            return context.getString(R.string.cal_tomorrow);
        } else {
            if (appendDate) {
                return context.getString(
                        R.string.reminder_due_full, numberOfDaysFromToday, dateInHumanReadableForm);
            }
            return context.getString(R.string.days, numberOfDaysFromToday);
        }
    }


    /**
     * @param isoDateString of format yyyy-MM-dd
     * @return absolute number of days between todays date and isoDateString
     */
    public static String calculateAbsoluteNoOfDays(String isoDateString, boolean numberOfDaysInclusive) {
        Date date = DateUtil.parseISODateString(isoDateString);
        // Time of day is ignored. With the inclusive flag false one is subtracted, so a date three
        // days away gives "2" and today gives "-1".
        long dateDiff = Math.abs(calculateDifferenceInDays(date));
        return StringUtil.getFormattedNumber(numberOfDaysInclusive ? dateDiff : dateDiff - 1);
    }

    /**
     * @param date date to compare with today
     * @return absolute number of days between todays date and date
     */
    public static String calculateAbsoluteNoOfDays(Date date, boolean numberOfDaysInclusive) {
        // Formats the raw count below with StringUtil.getFormattedNumber.
        return StringUtil.getFormattedNumber(
                calculateAbsoluteNoOfDaysRaw(date, numberOfDaysInclusive));
    }

    public static long calculateAbsoluteNoOfDaysRaw(Date date, boolean numberOfDaysInclusive) {
        long dateDiff = Math.abs(calculateDifferenceInDays(date));
        // Non-inclusive subtracts one from the absolute day count.
        return numberOfDaysInclusive ? dateDiff : dateDiff - 1;
    }

    /**
     * @param date date to compare with today
     * @return difference between todays date and date */
    private static long calculateDifferenceInDays(Date date) {
        // Both values become LocalDate in the default zone, so only calendar days count. Tomorrow
        // at 23:00 gives 1; yesterday at 00:01 gives -1.
        Date today = DateUtil.getCurrentDateWithoutTime();
        LocalDate todayLocalDate = new LocalDate(today);
        LocalDate enDate = new LocalDate(date);
        return Days.daysBetween(todayLocalDate, enDate).getDays();
    }

    public static Date getCurrentDateWithoutTime() {
        // Local midnight at the start of today.
        return getDateWithoutTime(new Date());
    }

    public static Date getDateWithoutTime(Date dateWithTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateWithTime);

        Calendar calWithoutTime = Calendar.getInstance();
        // clear resets every field, including hour and milliseconds, so only the copied day, month
        // and year remain. Fields are resolved at getTime, so setting the day before the month
        // does not clamp a 31st.
        calWithoutTime.clear();
        calWithoutTime.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        calWithoutTime.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calWithoutTime.set(Calendar.YEAR, cal.get(Calendar.YEAR));

        return calWithoutTime.getTime();
    }

    /**
     * Get a diff between two dates @param date1 the oldest date @param date2 the newest date @param
     * timeUnit the unit in which you want the diff @return the diff value, in the provided unit
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // date2 minus date1, so the result is positive when date2 is later. TimeUnit.convert
        // truncates toward zero: 36 hours gives 1 day and -36 hours gives -1.
        long diffInMillisec = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    public static long getCalendarDayDiff(Date date1, Date date2) {
        // Truncating both to midnight counts calendar days. 23:00 one day and 01:00 the next give
        // 1, where the raw values would give 0.
        Date newDate1 = getDateWithoutTime(date1);
        Date newDate2 = getDateWithoutTime(date2);
        return getDateDiff(newDate1, newDate2, TimeUnit.DAYS);
    }

    public static String getDateInDayMonthFormat(String isoDateString, Context context) {
        Date date = DateUtil.parseISODateString(isoDateString);
        Date today = DateUtil.getCurrentDateWithoutTime();
        // Both values are local midnights, so the millisecond gap is a whole number of days;
        // parsing tomorrow's ISO string gives 1.
        long diffInDays = DateUtil.getDateDiff(today, date, TimeUnit.DAYS);
        if (diffInDays == 0) {
            return context.getString(R.string.cal_today);
        } else if (diffInDays == 1) {
            return context.getString(R.string.cal_tomorrow);
        } else if (diffInDays == -1) {
            return context.getString(R.string.cal_yesterday);
        }
        // Other days show the date without forcing the year.
        return DateUtils.formatDateTime(
                context, date.getTime(), DateUtils.FORMAT_SHOW_DATE);
    }

    public static int calculateAge(Date birthDate) {
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(birthDate);
        // Start from the difference in calendar years and lower it by one if this year's birthday
        // is still ahead.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // Born on the 10th with today the 5th of the same month: months match and 10 > 5, so a
        // year difference of 24 becomes 23. A birthday day-of-year more than three above today's
        // also lowers it.
        if (((birthday.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > LEAP_YEAR_OFFSET)
                || (birthday.get(Calendar.MONTH) > today.get(Calendar.MONTH))
                || ((birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH))
                        && (birthday.get(Calendar.DATE) > today.get(Calendar.DATE))))) {
            age--;
        }
        // A birth date in the future would give a negative age, so it is raised to 0.
        age = age < 0 ? 0 : age;
        return age;
    }

    /**
     * Returns the age in months as a localized plural string
     *
     * @param date - date of birth / DEC
     */
    public static String calculateAgeInMonths(Date date, Context context) {
        int ageInMonths = getAgeInMonths(date);
        // The same count both selects the plural form and fills its placeholder.
        return context
                .getResources()
                .getQuantityString(
                        R.plurals.client_age_months, ageInMonths, ageInMonths);
    }

    /**
     * Returns the age of the client in months
     *
     * @param date - date of birth / DEC
     */
    public static int getAgeInMonths(Date date) {
        int age = calculateAge(date);
        Calendar cal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        cal.setTime(date);

        // A date after now returns 0 before any month arithmetic.
        if (cal.after(now)) {
            return 0;
        } else {
            // Month difference wrapped into 0 to 11, then whole years added. Born in month 10, now
            // month 2, age 3: 2 - 10 = -8, plus 12 gives 4, plus 36 gives 40.
            int finalAge = now.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
            if (finalAge < 0) {
                finalAge += MONTHS_IN_YEAR;
            }
            if (age > 0) {
                finalAge += (age * MONTHS_IN_YEAR);
            }
            return finalAge;
        }
    }

    public static String getDateInWeekdayDayMonthFormat(Context context, Date date) {
        // Full weekday, date and year in the device locale, without abbreviation.
        return DateUtils.formatDateTime(
                context,
                date.getTime(),
                DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String getRelativeDateInWeekdayDayMonthFormat(Context context, Date date) {
        // Same Today, Tomorrow and Yesterday choice as relativeNumberOfDays. Any other day shows
        // the weekday-and-date form instead of a day count.
        String daysCount = DateUtil.calculateAbsoluteNoOfDays(date, true);
        if (daysCount.equalsIgnoreCase("0")) {
            return context.getString(R.string.cal_today);
        } else if (daysCount.equalsIgnoreCase("1")) {
            return isDateInFuture(date)
                    ? context.getString(R.string.cal_tomorrow)
                    : context.getString(R.string.cal_yesterday);
        }
        return getDateInWeekdayDayMonthFormat(context, date);
    }

    public static String getTimeFromDateTime(Context context, Date date) {
        // Time of day only, following the device's 12- or 24-hour setting.
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
    }

    public static String getDateInLongFormatWithRelativeInBrackets(Context context, Date eachDate) {
        String date =
                DateUtils.formatDateTime(
                        context,
                        eachDate.getTime(),
                        DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_SHOW_YEAR);
        // Relative text is added only when midnight minus the date truncates to between -6 and 6
        // days. A date three calendar days back at noon gives 2.5 days, truncated to 2, and
        // relativeNumberOfDays then reports "3".
        if ((getDateDiff(eachDate, getCurrentDateWithoutTime(), TimeUnit.DAYS) < RELATIVE_DATE_TRANSITION_DAYS)
                && getDateDiff(eachDate, getCurrentDateWithoutTime(), TimeUnit.DAYS)
                        > -RELATIVE_DATE_TRANSITION_DAYS) {
            return String.format(
                    context.getString(R.string.cal_date_relative),
                    date,
                    relativeNumberOfDays(context, eachDate));
        } else {
            return date;
        }
    }

    /**
     * Like relativeDate with a context, except that future dates at least seven whole days ahead
     * also switch to a formatted date. That formatted date uses the unabbreviated short form.
     */
    public static String relativeDateInShortFormat(Context context, Date date) {
        if (DateUtils.isToday(date.getTime())) {
            return context.getString(R.string.cal_today);
        } else {
            long daysBetweenTomorrowAndStartDate =
                    DateUtil.getDateDiff(date, getCurrentDateWithoutTime(), TimeUnit.DAYS);
            if (daysBetweenTomorrowAndStartDate == 0) {
                return isDateInFuture(date)
                        ? context.getString(R.string.cal_tomorrow)
                        : context.getString(R.string.cal_yesterday);
            } else if ((DateUtil.getDateDiff(date, getCurrentDateWithoutTime(), TimeUnit.DAYS)
                            >= RELATIVE_DATE_TRANSITION_DAYS
                    || DateUtil.getDateDiff(date, getCurrentDateWithoutTime(), TimeUnit.DAYS)
                            <= -RELATIVE_DATE_TRANSITION_DAYS)) {
                return getSystemFormattedHumanReadableDateInShortFormat(context, date);
            } else {
                return relativeDate(date);
            }
        }
    }

    public static String relativeDateTimeInShortFormat(Context context, Date date) {
        Object[] params =
                new Object[] {
                    relativeDateInShortFormat(context, date),
                    DateUtil.getTimeFromDateTime(context, date)
                };
        // Same composition as relativeDateTime, with the short relative date as the first
        // argument.
        return String.format(context.getString(R.string.date_time), params);
    }

    public static String getSystemFormattedHumanReadableDateInShortFormat(
            Context context, Date date) {
        // Date with year and no abbreviation flag; a null date gives an empty string.
        return ((date == null)
                ? ""
                : DateUtils.formatDateTime(
                        context, date.getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE));
    }

    public static String formatRecordingTimer(long seconds) {

        // 3725 seconds splits into 1 hour, 125 % 60... that is, 3725 % 3600 = 125 gives 2 minutes,
        // and 3725 % 60 gives 5 seconds, producing "01:02:05".
        long hours = seconds / SECONDS_IN_HOUR;

        long mins = seconds % SECONDS_IN_HOUR / SECONDS_IN_MIN;

        seconds %= SECONDS_IN_MIN;

        // Only single digits are padded, so 100 hours prints as "100".
        String hoursStr = ((hours < TEN) ? "0" + hours : hours + "");

        String minsStr = ((mins < TEN) ? "0" + mins : mins + "");

        String secsStr = ((seconds < TEN) ? "0" + seconds : seconds + "");

        return hoursStr + ":" + minsStr + ":" + secsStr;
    }
}
