/*
 * Composite field that lays out a date picker and a time picker side by side under one shared
 * label and joins them into a single UTC datetime string. setValue splits a UTC string into a
 * local day for the date picker and a local time for the time picker. getValue does the reverse
 * and yields an empty string unless both parts are filled. The time-relative rules also go to the
 * date picker in a day-level form so its dialog bounds the selectable days, while isFieldValid
 * checks the exact rules against the current minute. Errors are shown on both children at once and
 * tracked in errorShowing.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Combines a date picker and a time picker. Values are set and returned as UTC datetime strings,
 * while the pickers show the time in the device's timezone.
 */
public class FormDateTimePicker extends FormWidget {

    /**
     * Suffixes appended to the field id so each child picker gets its own id.
     */
    private static final String DATE_PICKER = "_datepicker";
    private static final String TIME_PICKER = "_timepicker";
    /**
     * With the zero widths set below, these weights split the row two thirds to the date and one
     * third to the time.
     */
    private static final float DATE_WEIGHT = 2f;
    private static final float TIME_WEIGHT = 1f;
    public static final String VALIDATION_EARLIER_THAN_OR_EQUAL_CURRENT = "EARLIER_THAN_OR_EQUAL_CURRENT";
    private static final String VALIDATION_LATER_THAN_CURRENT = "LATER_THAN_CURRENT";
    private static final String VALIDATION_LATER_THAN_OR_EQUAL_CURRENT = "LATER_THAN_OR_EQUAL_CURRENT";
    private static final String VALIDATION_EARLIER_THAN_CURRENT = "EARLIER_THAN_CURRENT";

    private final Context context;
    private FormDatePicker datePicker;
    private FormTimePicker timePicker;
    /**
     * Set by showError, cleared by hideError, and returned by isErrorShowing.
     */
    private boolean errorShowing;

    public FormDateTimePicker(
            final Context context, final String fieldId, final String hint,
            final SpannableStringBuilder label, final boolean mandatoryField, final int position) {
        super(context, fieldId, label, mandatoryField, position);
        this.context = context;

        // the child pickers get an empty label; the label is shown once above both of them
        SpannableStringBuilder emptyText = new SpannableStringBuilder("");
        datePicker = new FormDatePicker(context, fieldId + DATE_PICKER, hint, emptyText, mandatoryField, position);
        // Only the date picker carries the mandatory flag; isFieldValid checks the pair for
        // emptiness itself.
        timePicker = new FormTimePicker(context, fieldId + TIME_PICKER, hint, emptyText, false, position);
        datePicker.setEditTextContentDescription(context.getString(R.string.date_time_date_label));
        timePicker.setEditTextContentDescription(context.getString(R.string.date_time_time_label));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        View datePickerView = datePicker.getView();
        View timePickerView = timePicker.getView();

        LinearLayout.LayoutParams dateParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams timeParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // A zero width lets the weights alone decide each child's share of the row.
        dateParam.width = 0;
        timeParam.width = 0;

        dateParam.weight = DATE_WEIGHT;
        timeParam.weight = TIME_WEIGHT;

        datePickerView.setLayoutParams(dateParam);
        timePickerView.setLayoutParams(timeParam);

        linearLayout.addView(datePicker.getView());
        linearLayout.addView(timePicker.getView());

        // add the label and match the style of the hint text of the EditText
        TextView mTextQuestion = new AppCompatTextView(context);
        mTextQuestion.setText(label);
        mTextQuestion.setPadding((int) ViewUtil.dpToPixels(context.getResources(), 5), 0, 0, 0);
        mTextQuestion.setTextSize(12);
        // A throwaway EditText supplies the platform hint colour, so the label looks like the
        // children's hints.
        mTextQuestion.setTextColor((new EditText(context)).getHintTextColors());

        layout.addView(mTextQuestion);
        layout.addView(linearLayout);
        layout.setPadding(0, 10, 0, 5);
        // Uses the label text as the layout's content description, through the override below.
        setHint(label.toString());
    }

    protected void hideError() {
        errorShowing = false;
        datePicker.hideError();
        timePicker.hideError();
    }

    protected void showError(
            final String errorMessage,
            final ErrorCallback callback) {
        errorShowing = true;
        datePicker.showError(errorMessage, callback);
        // The time picker gets an empty message, so it is marked as in error without repeating the
        // text shown under the date.
        timePicker.showError("", callback);
    }

    @Override
    public void setValue(final String value) {
        if (!StringUtil.isNullOrEmpty(value)) {
            // The DateTime is in the device's default zone, so the day and time handed to the
            // children are local; a UTC time near midnight can therefore land on a neighbouring
            // day.
            DateTime dateTime = new DateTime(DateUtil.parseUTCDateTimeString(value));
            String isoDate = DateUtil.getISODateString(dateTime.toDate());
            datePicker.setValue(isoDate);

            String time = DateUtil.parseTimeAsString(dateTime.toLocalTime());
            timePicker.setValue(time);
        } else {
            datePicker.setValue("");
            timePicker.setValue("");
        }
    }

    @Override
    public void setValidationRegex(final List<String> validationRegExList) {
        super.setValidationRegex(validationRegExList);

        List<String> formDatePickerRegexList = new ArrayList<>();
        if (validationRegExList != null) {
            for (final String regEx : validationRegExList) {
                // Both "later" rules map to the date picker's "today or later" bound, because a
                // strictly later time can still fall today; both "earlier" rules likewise map to
                // "today or earlier".
                if (regEx.equalsIgnoreCase(VALIDATION_LATER_THAN_CURRENT)
                        || regEx.equalsIgnoreCase(VALIDATION_LATER_THAN_OR_EQUAL_CURRENT)) {
                    formDatePickerRegexList.add(FormDatePicker.VALIDATION_GREATER_THAN_EQUAL_TODAY); // always allow today

                } else if (regEx.equalsIgnoreCase(VALIDATION_EARLIER_THAN_CURRENT)
                        || regEx.equalsIgnoreCase(VALIDATION_EARLIER_THAN_OR_EQUAL_CURRENT)) {
                    formDatePickerRegexList.add(FormDatePicker.VALIDATION_LESS_THAN_EQUAL_TODAY);
                }
            }
        }
        datePicker.setValidationRegex(formDatePickerRegexList);
    }

    @Override
    public void setValidationMessage(final List<String> validationMessage) {
        super.setValidationMessage(validationMessage);
        datePicker.setValidationMessage(validationMessage);
    }

    @Override
    public String getValue() {
        if (StringUtil.isNullOrEmpty(datePicker.getValue())
                || StringUtil.isNullOrEmpty(timePicker.getValue())) {
            return "";
        }

        // The picked hour and minute are set on the date, so seconds and milliseconds are always
        // zero.
        DateTime dateTime = new DateTime(datePicker.getValue())
                .withTime(DateUtil.parseStringAsTime(timePicker.getValue()));
        return DateUtil.getUTCDateTimeString(dateTime.toDate());
    }

    @Override
    public void setHint(final String hint) {
        layout.setContentDescription(hint);
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(final boolean showError, final ErrorCallback callback) {
        final String value = getValue();
        boolean isEmpty = value.isEmpty();

        // likely that within the date time widget only one picker will be filled
        if (isEmpty && isMandatoryField()) {
            showError(context.getString(R.string.dynamic_form_mandatory_error), callback);
            return false;

        } else if (!StringUtil.isNullOrEmpty(timePicker.getEditText().getText().toString())
                && StringUtil.isNullOrEmpty(datePicker.getValue())) {
            // A time typed without a date fails even for an optional field, because this branch
            // runs before the optional-empty check below; the time side is read from the field
            // text.
            showError(context.getString(R.string.dynamic_form_date_mandatory_error), callback);
            return false;

        } else if (!StringUtil.isNullOrEmpty(datePicker.getValue())
                && StringUtil.isNullOrEmpty(timePicker.getEditText().getText().toString())) {
            // The mirror case: a date without a time also fails, mandatory or not.
            showError(context.getString(R.string.dynamic_form_time_mandatory_error), callback);
            return false;
        }

        if (isEmpty && !isMandatoryField()) {
            // This is reached only with both children empty, so an optional field left blank
            // passes without any rule check.
            hideError();
            return true;
        }

        // These are the rules as given to setValidationRegex, checked exactly here, and not the
        // day-level ones passed to the date picker.
        List<String> formDatePickerRegexList = getValidationRegex();

        // set the time of DateTime.now()
        // if there are no restrictions on the seconds and milliseconds, the newly selected time will equal now,
        // because we always set the second as 00 and the milliseconds as 000 for the selected datetime
        DateTime dateTime = new DateTime(getValue());
        // Now is cut to the minute like the picked value, so choosing the current minute gives 0:
        // "LATER_THAN_OR_EQUAL_CURRENT" passes and "LATER_THAN_CURRENT" fails.
        int compareTo = dateTime.compareTo(DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0));

        for (int i = 0, size = formDatePickerRegexList.size(); i < size; i++) {
            boolean isDate;

            switch (formDatePickerRegexList.get(i)) {
                case VALIDATION_LATER_THAN_OR_EQUAL_CURRENT:
                    isDate = compareTo >= 0;
                    break;
                case VALIDATION_LATER_THAN_CURRENT:
                    isDate = compareTo > 0;
                    break;
                case VALIDATION_EARLIER_THAN_OR_EQUAL_CURRENT:
                    isDate = compareTo <= 0;
                    break;
                case VALIDATION_EARLIER_THAN_CURRENT:
                    isDate = compareTo < 0;
                    break;
                default:
                    isDate = true;
            }

            if (!isDate) {
                // Message i pairs with rule i, and the first failing rule ends the check.
                showError(getValidationMessage().get(i), callback);
                return false;
            }
        }

        hideError();
        return true;
    }

}
