/*
 * Text field that opens a date dialog and keeps the picked day in date as epoch milliseconds, with
 * -1 meaning no day is held. The dialog starts on the stored day or on today. It applies minDate
 * and any today-relative rules from the validation list as bounds, and can offer a clear button.
 * setValue accepts only exact "yyyy-MM-dd" text, and getValue gives an ISO date string when a day
 * is held and the raw field text otherwise. validateValue checks the held day against the start of
 * today and shows the message at the same index as the first failing rule.
 */
package com.lanbedex.dm.framework.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.DatePicker;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.raltalor.collect.android.utilities.DeviceUtils;

public class FormDatePicker extends FormPicker {

    public static final String VALIDATION_GREATER_THAN_EQUAL_TODAY = "GREATER_THAN_EQUAL_TODAY";
    public static final String VALIDATION_GREATER_THAN_TODAY = "GREATER_THAN_TODAY";
    public static final String VALIDATION_LESS_THAN_EQUAL_TODAY = "LESS_THAN_EQUAL_TODAY";
    private static final String VALIDATION_LESS_THAN_TODAY = "LESS_THAN_TODAY";

    private final Context context;
    /**
     * Epoch millis of local midnight of the selected day, or -1 when none is selected.
     */
    private long date = -1;
    // earliest selectable date in millis, -1 when there is none
    private long minDate = -1;

    /**
     * When true, the dialog gets a neutral button that empties the field.
     */
    private boolean allowClear = true;

    public FormDatePicker(
            final Context context, final String fieldID, final String hint,
            final SpannableStringBuilder label, final boolean mandatoryField, final int position) {
        super(context, fieldID, hint, label, mandatoryField, position);
        this.context = context;
    }

    /**
     * Sets minimum date to allow for selection
     *
     * @param minDate date passed in millis
     */
    public void setMinDate(final long minDate) {
        this.minDate = minDate;
    }

    @Override
    protected void showPickerDialog() {
        final Calendar currentCalDate = Calendar.getInstance();
        // currentCalDate only supplies "now" when no date is stored.
        final Calendar currentDate = Calendar.getInstance();

        if (date != -1) {
            currentDate.setTimeInMillis(date);
        } else {
            currentDate.setTime(currentCalDate.getTime());
        }

        final int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        final int currentYear = currentDate.get(Calendar.YEAR);
        final int currentMonth = currentDate.get(Calendar.MONTH);
        DatePickerDialog datePickerDialog;
        int theme = DeviceUtils.getDatePickerDialogTheme(context);

        datePickerDialog = new DatePickerDialog(context, theme, (datePicker, year, month, day) -> {
            Calendar pickedDate = Calendar.getInstance();
            // clear() drops the current time of day, so the stored millis are local midnight of
            // the picked day; because of this, picking today compares equal to the start of today
            // in validateValue.
            pickedDate.clear();
            pickedDate.set(Calendar.DAY_OF_MONTH, day);
            pickedDate.set(Calendar.MONTH, month);
            pickedDate.set(Calendar.YEAR, year);

            this.date = pickedDate.getTimeInMillis();
            setEditTextValue(DateUtil.getSystemFormattedHumanReadableDate(context, pickedDate.getTime()));
            // Revalidates at once so that any earlier error reflects the newly picked day.
            isFieldValid(true, null);
        }, currentYear, currentMonth, currentDay);


        if (minDate != -1) {
            // This is applied before the rule loop below, so a rule that sets a minimum replaces
            // this bound.
            datePickerDialog.getDatePicker().setMinDate(minDate);
        }

        if (allowClear) {
            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.date_dialog_clear), (dialog, which) -> {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // Clearing resets both the text and date, so getValue then falls back to the
                    // now empty text.
                    datePickerDialog.cancel();
                    setEditTextValue("");
                    this.date = -1;
                    isFieldValid(true, null);
                }
            });
        }

        // Bounds are taken from the local start of today, the same reference validateValue
        // compares against.
        final DateTime todayDateTime = DateTime.now().withTimeAtStartOfDay();
        final DatePicker picker = datePickerDialog.getDatePicker();
        for (final String validationRegEx : this.getValidationRegex()) {
            // The first and third rules are matched ignoring case; the other two match only as
            // written.
            if (validationRegEx.equalsIgnoreCase(VALIDATION_GREATER_THAN_EQUAL_TODAY)) {
                picker.setMinDate(todayDateTime.getMillis());
            }
            if (validationRegEx.equals(VALIDATION_GREATER_THAN_TODAY)) {
                // "GREATER_THAN_TODAY" moves the minimum to the start of tomorrow, and the later
                // "LESS_THAN_TODAY" check caps the maximum at the start of yesterday.
                picker.setMinDate(todayDateTime.plusDays(1).getMillis());
            }
            if (validationRegEx.equalsIgnoreCase(VALIDATION_LESS_THAN_EQUAL_TODAY)) {
                picker.setMaxDate(todayDateTime.getMillis());
            }
            if (validationRegEx.equals(VALIDATION_LESS_THAN_TODAY)) {
                picker.setMaxDate(todayDateTime.minusDays(1).getMillis());
            }
        }
        datePickerDialog.show();
    }

    @Override
    public void setValue(String value) {
        // Only a value that formats back to exactly the same "yyyy-MM-dd" text is taken as a date;
        // anything else is shown as given and leaves no date selected.
        date = -1;
        if (value != null && !value.trim().isEmpty()) {
            SimpleDateFormat isoDatePattern = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                // Formatting the parsed value and comparing it with the input rejects text the
                // lenient parser would bend: a 30 February value parses to a day in March, and a
                // month written without a leading zero formats back with one, so both fail and are
                // shown as typed.
                if (isoDatePattern.format(isoDatePattern.parse(value)).equals(value)) {
                    // The string is parsed again, once for the stored millis and once for the
                    // displayed text.
                    date = isoDatePattern.parse(value).getTime();
                    value = DateUtil.getSystemFormattedHumanReadableDate(context, isoDatePattern.parse(value));
                }
            } catch (ParseException e) {
                LogUtil.error(this.getClass().getSimpleName(), e);
            }
        }

        setEditTextValue(value);
    }

    @Override
    public String getValue() {
        // Text that was not accepted as a date is returned unchanged from the field.
        return date == -1 ? getEditText().getText().toString() :
                DateUtil.getISODateString(new Date(date));
    }

    public Date getDate() {
        return new Date(date);
    }

    @Override
    protected boolean validateValue(final ErrorCallback callback) {
        List<String> validationRegExList = getValidationRegex();

        DateTime dateTime = new DateTime(date);
        // compareTo is negative, zero or positive as the held day is before, at or after the local
        // start of today; with no day held, date -1 is just before the epoch and so counts as
        // before today.
        int compareTo = dateTime.compareTo(DateTime.now().withTimeAtStartOfDay());

        for (int i = 0, size = validationRegExList.size(); i < size; i++) {
            boolean isDate;

            switch (validationRegExList.get(i)) {
                case VALIDATION_LESS_THAN_TODAY:
                    isDate = compareTo < 0;
                    break;
                case VALIDATION_GREATER_THAN_EQUAL_TODAY:
                    isDate = compareTo >= 0;
                    break;
                case VALIDATION_LESS_THAN_EQUAL_TODAY:
                    isDate = compareTo <= 0;
                    break;
                case VALIDATION_GREATER_THAN_TODAY:
                    isDate = compareTo > 0;
                    break;
                default:
                    // Unknown rule strings pass.
                    isDate = true;
            }

            if (!isDate) {
                // Rules and messages pair by index, so rule i failing shows message i, and
                // checking stops at the first failure.
                showError(getValidationMessage().get(i), callback);
                return false;
            }
        }

        hideError();
        return true;
    }

    @Override
    protected int getFieldDrawable() {
        return R.drawable.date;
    }

    public void setAllowClear(boolean allowClear) {
        this.allowClear = allowClear;
    }

}
