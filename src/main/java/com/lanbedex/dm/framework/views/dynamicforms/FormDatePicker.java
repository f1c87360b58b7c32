/*
 * A form field that holds one chosen day as epoch milliseconds in date, with -1 meaning no day,
 * and shows it as system-formatted text. Opening the field shows a MaterialDatePicker whose start,
 * end, opening month and validator come from minDate and the validation list. A positive click
 * goes through onDateSelected, which stores the day, updates the text and validates at once.
 * setValue reads yyyy-MM-dd strings, and getValue returns an ISO date string, or the raw field
 * text when no day is held.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.raltalor.collect.android.utilities.DateFormatter;

public class FormDatePicker extends FormPicker {
    /**
     * Keys read from getValidationRegex(): showPickerDialog uses them to limit which days can be
     * chosen, and validateValue checks the stored day against them again.
     */
    private static final String VALIDATION_LESS_THAN_TODAY = "LESS_THAN_TODAY";
    public static final String VALIDATION_LESS_THAN_EQUAL_TODAY = "LESS_THAN_EQUAL_TODAY";
    public static final String VALIDATION_GREATER_THAN_TODAY = "GREATER_THAN_TODAY";
    public static final String VALIDATION_GREATER_THAN_EQUAL_TODAY = "GREATER_THAN_EQUAL_TODAY";

    private final Context context;
    /**
     * Epoch millis of the picked or parsed day; -1 means none, which getValue and showPickerDialog
     * both test for.
     */
    private long date = -1;
    /**
     * Lower bound passed to setStart; -1 leaves the start open, and a matching validation rule
     * below can still replace it.
     */
    private long minDate = -1;

    public FormDatePicker(Context context, String propertyName, String hint, SpannableStringBuilder label, boolean mandatory, int position, String resultsKey) {
        super(context, propertyName, hint, label, mandatory, position, resultsKey);
        this.context = context;
        // A dialog shown earlier under this field's tag may still be held by the fragment manager,
        // so the listener is attached again here to let its selection reach onDateSelected.
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            String tag = getDatePickerTag(propertyName);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment instanceof MaterialDatePicker) {
                ((MaterialDatePicker<Long>) fragment).addOnPositiveButtonClickListener(this::onDateSelected);
            }
        }

    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    @Override
    protected void showPickerDialog() {
        Calendar today = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // The picker reads its selection in UTC, so the local year, month and day are copied onto
        // a UTC calendar to show the same calendar day; set(y, m, d) leaves the time-of-day fields
        // at the current UTC time.
        Calendar selectedDateUtcMidnight = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        // With no stored day the dialog opens on today.
        if (date != -1) {
            selectedDate.setTimeInMillis(date);
        } else {
            selectedDate.setTime(today.getTime());
        }
        selectedDateUtcMidnight.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        if (context instanceof FragmentActivity) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();

            if (minDate != -1) {
                constraintsBuilder.setStart(minDate);
            }

            // Today is the local calendar day used for validateValue, expressed as UTC midnight.
            DateTime todayAtMidnight = DateTime.now().toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC);
            long selectedDateLong = selectedDateUtcMidnight.getTimeInMillis();
            // Opens on the selected day by default; the rules below may move it to a bound.
            constraintsBuilder.setOpenAt(selectedDateLong);

            // Each matching rule overwrites the start or end, the opening month and the validator,
            // so when several rules match, the last one in the list sets the validator.
            List<String> validationRegexList = getValidationRegex();
            for (int i = 0; i < validationRegexList.size(); i++) {
                String validation = validationRegexList.get(i);
                long todayAtMidnightInMillis = todayAtMidnight.getMillis();
                // Today onward: start, opening month and validator all use today's UTC midnight,
                // so the dialog opens on today even when the stored day is later.
                if (validation.equalsIgnoreCase(VALIDATION_GREATER_THAN_EQUAL_TODAY)) {
                    constraintsBuilder.setStart(todayAtMidnightInMillis);
                    constraintsBuilder.setOpenAt(todayAtMidnightInMillis);
                    constraintsBuilder.setValidator(DateValidatorPointForward.from(todayAtMidnightInMillis));
                }

                if (validation.equals(VALIDATION_GREATER_THAN_TODAY)) {
                    // One day after today's UTC midnight, so today itself cannot be chosen.
                    long tomorrowMillis = todayAtMidnight.plusDays(1).getMillis();

                    constraintsBuilder.setStart(tomorrowMillis);
                    constraintsBuilder.setOpenAt(tomorrowMillis);
                    constraintsBuilder.setValidator(DateValidatorPointForward.from(tomorrowMillis));
                }

                // The end is capped at today, and the opening month moves to today only when the
                // selected day lies after it, so an earlier stored day stays in view.
                if (validation.equalsIgnoreCase(VALIDATION_LESS_THAN_EQUAL_TODAY)) {
                    constraintsBuilder.setEnd(todayAtMidnightInMillis);
                    if (todayAtMidnightInMillis < selectedDateLong) {
                        constraintsBuilder.setOpenAt(todayAtMidnightInMillis);
                    }
                    constraintsBuilder.setValidator(DateValidatorPointBackward.before(todayAtMidnightInMillis));
                }

                if (validation.equals(VALIDATION_LESS_THAN_TODAY)) {
                    // One day before today's midnight; for example, a stored day two days ahead
                    // opens the dialog on yesterday instead.
                    long yesterdayMillis = todayAtMidnight.minusDays(1).getMillis();

                    constraintsBuilder.setEnd(yesterdayMillis);
                    if (yesterdayMillis < selectedDateLong) {
                        constraintsBuilder.setOpenAt(yesterdayMillis);
                    }
                    constraintsBuilder.setValidator(DateValidatorPointBackward.before(yesterdayMillis));
                }
            }

            builder.setCalendarConstraints(constraintsBuilder.build());
            // The selection is set to the stored or current day even when the rules above have put
            // it outside the allowed range.
            builder.setSelection(selectedDateLong);
            MaterialDatePicker<Long> datePicker = builder.build();
            datePicker.addOnPositiveButtonClickListener(this::onDateSelected);
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            // The same tag the constructor looks up, so a dialog shown again can be found and
            // rewired.
            String tag = getDatePickerTag(getPropertyName());
            datePicker.show(fragmentManager, tag);
        }
    }

    private String getDatePickerTag(String propertyName) {
        // Prefixes the property name; for example, "dob" gives "date_dob".
        return "date_" + propertyName;
    }

    /**
     * Converts the picker's selection through DateFormatter, shows it in system format, then
     * validates with errors displayed and no callback.
     */
    private void onDateSelected(Long selection) {
        date = DateFormatter.parseDatePickerSelection(selection);
        setEditTextValue(DateUtil.getSystemFormattedHumanReadableDate(context, new Date(date)));
        this.isFieldValid(true, null);
    }

    @Override
    public String getValue() {
        // If date is -1, no date has been picked or parsed, so return the raw text of the field.
        return date == -1 ? getEditText().getText().toString() : DateUtil.getISODateString(new Date(date));
    }

    @Override
    public void setValue(String value) {
        // Cleared first, so a blank or unparsable value leaves no earlier day behind.
        this.date = -1;
        if (value != null && !value.trim().isEmpty()) {
            // Values are expected as yyyy-MM-dd; text that fails to parse still appears in the
            // field while date stays at -1.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date date = sdf.parse(value);
                // Lenient parsing rolls invalid dates like "2020-01-40" over, so only accept values that format back unchanged
                if (null != date && sdf.format(date).equals(value)) {
                    this.date = date.getTime();
                    value = DateUtil.getSystemFormattedHumanReadableDate(context, date);
                }
            } catch (ParseException e) {
                // On a parse failure the error is logged and the raw text is still shown below.
                LogUtil.error(getClass().getSimpleName(), e);
            }
        }
        setEditTextValue(value);
    }

    public Date getDate() {
        // Builds a new Date from the stored millis on each call.
        return new Date(date);
    }

    @Override
    protected boolean validateValue(ErrorCallback callback) {
        List<String> validationRegexList = getValidationRegex();
        // Both sides are cut to the start of their day, so time is ignored: negative means an
        // earlier day than today, zero means today and positive means a later day.
        int result = new DateTime(date).withTimeAtStartOfDay().compareTo(DateTime.now().withTimeAtStartOfDay());

        for (int i = 0; i < validationRegexList.size(); i++) {
            String validation = validationRegexList.get(i);
            // Stops at the first rule not met and shows the message at the same index i, so the
            // message list must line up with the rule list; unknown entries are skipped.
            switch (validation) {
                case VALIDATION_GREATER_THAN_EQUAL_TODAY:
                    if (result < 0) {
                        showError(getValidationMessage().get(i), callback);
                        return false;
                    }
                    break;

                case VALIDATION_GREATER_THAN_TODAY:
                    if (result <= 0) {
                        showError(getValidationMessage().get(i), callback);
                        return false;
                    }
                    break;

                case VALIDATION_LESS_THAN_EQUAL_TODAY:
                    if (result > 0) {
                        showError(getValidationMessage().get(i), callback);
                        return false;
                    }
                    break;

                case VALIDATION_LESS_THAN_TODAY:
                    if (result >= 0) {
                        showError(getValidationMessage().get(i), callback);
                        return false;
                    }
                    break;
            }
        }

        // Every rule passed, so any earlier error is cleared.
        hideError();
        return true;
    }

    @Override
    protected boolean canClear() {
        return true;
    }
}
