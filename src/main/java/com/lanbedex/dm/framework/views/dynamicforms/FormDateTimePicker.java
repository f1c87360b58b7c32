/*
 * A combined date and time field that lays out a date child and a time child side by side under a
 * small header and exposes them as one UTC date-time string. setValue splits an incoming UTC
 * string into the local day and time for the two children. The checks against the current moment
 * are made here, while setValidationRegex also gives the date child day-level rules so its dialog
 * limits the days that can be chosen. Errors appear through the children, and errorShowing tracks
 * the combined state that isErrorShowing reports.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class FormDateTimePicker extends FormWidget {

    /**
     * Keys compared against the current time at minute precision in isFieldValid.
     */
    private static final String VALIDATION_LATER_THAN_CURRENT = "LATER_THAN_CURRENT";
    private static final String VALIDATION_EARLIER_THAN_CURRENT = "EARLIER_THAN_CURRENT";
    private static final String VALIDATION_LATER_THAN_OR_EQUAL_CURRENT = "LATER_THAN_OR_EQUAL_CURRENT";
    public static final String VALIDATION_EARLIER_THAN_OR_EQUAL_CURRENT = "EARLIER_THAN_OR_EQUAL_CURRENT";

    private final Context context;
    /**
     * The date child carries the field's mandatory flag and receives the day-level rules built in
     * setValidationRegex.
     */
    private final FormDatePicker datePicker;
    private final FormTimePicker timePicker;
    /**
     * With zero widths, these weights split the row two thirds to the date field and one third to
     * the time field.
     */
    private static final float DATE_WEIGHT = 2f;
    private static final float TIME_WEIGHT = 1f;
    /**
     * Suffixes give each child its own property name, so the date dialog's tag differs from that
     * of a plain date field with the same name.
     */
    private static final String DATE_PICKER = "_datepicker";
    private static final String TIME_PICKER = "_timepicker";
    /**
     * Set by showError and cleared by hideError; isErrorShowing returns it.
     */
    private boolean errorShowing;

    public FormDateTimePicker(Context context, String propertyName, String hint, SpannableStringBuilder label, boolean mandatory, int position, String resultsKey) {
        super(context, propertyName, label, mandatory, position, resultsKey);
        this.context = context;

        // An empty label keeps the children from repeating the label, which the header text view
        // shows once instead.
        SpannableStringBuilder emptyHint = new SpannableStringBuilder("");
        datePicker = new FormDatePicker(context, propertyName + DATE_PICKER, hint, emptyHint, mandatory, position, resultsKey);
        // The time child is never mandatory; missing-time checks are done here in isFieldValid.
        timePicker = new FormTimePicker(context, propertyName + TIME_PICKER, hint, emptyHint, false, position, resultsKey);

        datePicker.setEditTextContentDescription(context.getString(R.string.date_time_date_label));
        timePicker.setEditTextContentDescription(context.getString(R.string.date_time_time_label));

        LinearLayout datePickerTimePickerContainer = new LinearLayout(context);
        datePickerTimePickerContainer.setOrientation(LinearLayout.HORIZONTAL);

        View dateView = datePicker.getView();
        View timeView = timePicker.getView();
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dateParams.width = 0;
        timeParams.width = 0;
        dateParams.weight = DATE_WEIGHT;
        timeParams.weight = TIME_WEIGHT;

        dateView.setLayoutParams(dateParams);
        timeView.setLayoutParams(timeParams);

        datePickerTimePickerContainer.addView(datePicker.getView());
        datePickerTimePickerContainer.addView(timePicker.getView());

        AppCompatTextView headerTxtView = new AppCompatTextView(context);
        headerTxtView.setText(label);
        headerTxtView.setPadding((int)ViewUtil.dpToPixels(context.getResources(), 5), 0, 0, 0);
        headerTxtView.setTextSize(12);
        // Takes the hint colours of a new EditText so the header matches the children's hint
        // styling.
        headerTxtView.setTextColor(new EditText(context).getHintTextColors());
        layout.addView(headerTxtView);
        layout.addView(datePickerTimePickerContainer);

        layout.setPadding(0, 10, 0, 5);

        // setHint here only sets the layout's content description.
        setHint(label.toString());
    }

    protected void hideError() {
        errorShowing = false;
        datePicker.hideError();
        timePicker.hideError();
    }

    protected void showError(String error, ErrorCallback errorCallback) {
        errorShowing = true;
        datePicker.showError(error, errorCallback);
        // The time child gets an empty message, so the text appears under the date field only.
        timePicker.showError("", errorCallback);
    }

    @Override
    public void setValue(String value) {
        if (!StringUtil.isNullOrEmpty(value)) {
            // The UTC string is parsed and held in the default zone, so toLocalTime gives the
            // local time; for example, 23:30 UTC in a zone two hours ahead becomes 01:30 local.
            DateTime dateTime = new DateTime(DateUtil.parseUTCDateTimeString(value));

            String dateString = DateUtil.getISODateString(dateTime.toDate());
            datePicker.setValue(dateString);
            String timeString = DateUtil.parseTimeAsString(dateTime.toLocalTime());
            timePicker.setValue(timeString);
        } else {
            // An empty or null value clears both children.
            datePicker.setValue("");
            timePicker.setValue("");
        }
    }

    @Override
    public void setValidationRegex(List<String> validationRegex) {
        // Only this field's own list is checked against the current time in isFieldValid.
        super.setValidationRegex(validationRegex);

        List<String> datePickerValidationRegex = new ArrayList<>();

        if (validationRegex != null) {
            for (String validation : validationRegex) {
                // Both "later" rules map to today onward, since a later time can still fall today;
                // a null list leaves the date child with no rules.
                if (validation.equalsIgnoreCase(VALIDATION_LATER_THAN_CURRENT) || validation.equalsIgnoreCase(VALIDATION_LATER_THAN_OR_EQUAL_CURRENT)) {
                    datePickerValidationRegex.add(FormDatePicker.VALIDATION_GREATER_THAN_EQUAL_TODAY);
                }
                else if (validation.equalsIgnoreCase(VALIDATION_EARLIER_THAN_CURRENT) || validation.equalsIgnoreCase(VALIDATION_EARLIER_THAN_OR_EQUAL_CURRENT)) {
                    datePickerValidationRegex.add(FormDatePicker.VALIDATION_LESS_THAN_EQUAL_TODAY);
                }
            }
        }
        datePicker.setValidationRegex(datePickerValidationRegex);
    }

    @Override
    public void setValidationMessage(List<String> validationMessage) {
        super.setValidationMessage(validationMessage);
        // The date child receives the same message list.
        datePicker.setValidationMessage(validationMessage);
    }

    @Override
    public String getValue() {
        String localDateTime = "";
        // If either part is empty the combined value is the empty string.
        if (StringUtil.isNullOrEmpty(datePicker.getValue()) || StringUtil.isNullOrEmpty(timePicker.getValue())) {
            return localDateTime;
        }

        // The chosen day with the local time of day from the time field set on it; for example
        // 14:30 gives 14:30 local on that day. The result is then written out as UTC.
        localDateTime = DateUtil.getUTCDateTimeString(new DateTime(datePicker.getValue())
                .withTime(DateUtil.parseStringAsTime(timePicker.getValue()))
                .toDate());

        return localDateTime;
    }

    @Override
    public void setHint(String hint) {
        layout.setContentDescription(hint);
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback) {
        // Blank when either child has no value, as getValue shows.
        boolean blankValue = getValue().isEmpty();
        if (blankValue && isMandatoryField()) {
            showError(context.getString(R.string.dynamic_form_mandatory_error), errorCallback);
            return false;
        }
        // Time text without a date asks for the date.
        if (!StringUtil.isNullOrEmpty(timePicker.getEditText().getText().toString()) && StringUtil.isNullOrEmpty(datePicker.getValue())) {
            showError(context.getString(R.string.dynamic_form_date_mandatory_error), errorCallback);
            return false;
        }
        // A date without time text asks for the time.
        if (!StringUtil.isNullOrEmpty(datePicker.getValue()) && StringUtil.isNullOrEmpty(timePicker.getEditText().getText().toString())) {
            showError(context.getString(R.string.dynamic_form_time_mandatory_error), errorCallback);
            return false;
        }
        // An optional field left fully empty passes without checking any rules.
        if (blankValue && !isMandatoryField()) {
            hideError();
            return true;
        }

        List<String> validationRegexList = getValidationRegex();
        // Now is cut to the minute; for example, at 14:30:45 a pick of 14:30 compares equal, so
        // LATER_THAN_CURRENT fails and LATER_THAN_OR_EQUAL_CURRENT passes.
        int compareTo = new DateTime(getValue()).compareTo(DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0));

        for (int i = 0; i < validationRegexList.size(); i++) {
            String validation = validationRegexList.get(i);

            // Stops at the first rule not met and shows the message at index i; unknown entries
            // are skipped.
            switch (validation) {
                case VALIDATION_LATER_THAN_CURRENT:
                    if (compareTo <= 0 ) {
                        showError(getValidationMessage().get(i), errorCallback);
                        return false;
                    }
                    break;

                case VALIDATION_EARLIER_THAN_CURRENT:
                    if (compareTo >= 0) {
                        showError(getValidationMessage().get(i), errorCallback);
                        return false;
                    }
                    break;

                case VALIDATION_LATER_THAN_OR_EQUAL_CURRENT:
                    if (compareTo < 0) {
                        showError(getValidationMessage().get(i), errorCallback);
                        return false;
                    }
                    break;

                case VALIDATION_EARLIER_THAN_OR_EQUAL_CURRENT:
                    if (compareTo > 0) {
                        showError(getValidationMessage().get(i), errorCallback);
                        return false;
                    }
                    break;
            }
        }

        // Every check passed, so both children's errors are cleared.
        hideError();
        return true;
    }

}
