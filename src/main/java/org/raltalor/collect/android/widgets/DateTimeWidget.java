/*
 * Question widget that collects one date-time answer through two read-only fields, each of which
 * opens a Material picker dialog. The chosen day is held as millis in date and the time as a
 * LocalTime, each with its own unset marker. The pickers write these through onDateSelected and
 * onTimeSet, setAnswer seeds them from the saved answer, and getAnswer merges them, filling any
 * missing half with the current day or time. Dialogs are shown under tags built from the
 * question's bind reference, and setupListeners uses those tags to reattach result listeners to
 * dialogs already in the fragment manager.
 */
package org.raltalor.collect.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.javarosa.core.model.data.DateTimeData;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.form.api.FormEntryPrompt;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.utilities.DateFormatter;

@SuppressLint("ViewConstructor")
public class DateTimeWidget extends QuestionWidget {
    private static final int DATE_UNSET = -1;
    /**
     * Day chosen in the date picker, as millis, or DATE_UNSET when no date is set.
     */
    private long date = DATE_UNSET;
    /**
     * Null marks the time as unset.
     */
    private LocalTime localTime = null;

    private EditText datePickerField;
    private EditText timePickerField;

    public DateTimeWidget(Context context, FormEntryPrompt prompt) {
        super(context, prompt);

        View picker = LayoutInflater.from(context).inflate(R.layout.date_time_picker_field, this, false);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.setMargins(
                getResources().getDimensionPixelSize(R.dimen.edittext_padding_start),
                0,
                0,
                0
        );
        picker.setLayoutParams(params);

        datePickerField = picker.findViewById(R.id.date_picker_field);
        timePickerField = picker.findViewById(R.id.time_picker_field);

        TextInputLayout datePickerFieldLayout = picker.findViewById(R.id.date_picker_container);
        // Clear icons are added only for editable questions, so a read-only answer cannot be
        // emptied from the UI.
        if (!prompt.isReadOnly()) {
            datePickerFieldLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            datePickerFieldLayout.setEndIconOnClickListener(v -> clearDate());
        }

        TextInputLayout timePickerFieldLayout = picker.findViewById(R.id.time_picker_container);
        if (!prompt.isReadOnly()) {
            timePickerFieldLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            timePickerFieldLayout.setEndIconOnClickListener(v -> clearTime());
        }

        setupField(datePickerField);
        setupField(timePickerField);

        // Read-only fields lose their background and get no click handler, so no picker can be
        // opened from them.
        if (prompt.isReadOnly()) {
            datePickerField.setBackground(null);
            timePickerField.setBackground(null);
        } else {
            datePickerField.setOnClickListener(v -> showDatePickerDialog());
            timePickerField.setOnClickListener(v -> showTimePickerDialog());
        }

        setGravity(Gravity.START);

        // Runs after both fields are looked up, since it writes to both of them.
        setAnswer();

        addView(picker);

        // Reattaches result listeners to any picker dialogs already present under this question's
        // tags.
        setupListeners();
    }

    /**
     * Disables typing, cursor, focus and clicks on the field. The setOnClickListener call made
     * afterwards in the constructor makes editable fields clickable again, so only read-only
     * fields stay unclickable.
     */
    private void setupField(EditText field) {
        field.setClickable(false);
        field.setInputType(InputType.TYPE_NULL);
        field.setKeyListener(null);
        field.setCursorVisible(false);
        field.setFocusable(false);
    }

    /**
     * The tag includes the bind reference, so setupListeners can find each question's date dialog
     * again without clashing with other questions.
     */
    private String getDatePickerTag() {
        return "date_" + prompt.getFormElement().getBind().getReference().toString();
    }

    private String getTimePickerTag() {
        return "time_" + prompt.getFormElement().getBind().getReference().toString();
    }

    private void setupListeners() {
        Context context = getContext();
        // Without a FragmentActivity no fragment manager is reachable, so nothing is reattached.
        if (context instanceof FragmentActivity) {
            final FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment datePickerFragment = supportFragmentManager.findFragmentByTag(getDatePickerTag());
            if (datePickerFragment instanceof MaterialDatePicker) {
                ((MaterialDatePicker) datePickerFragment)
                        .addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) this::onDateSelected);
            }

            Fragment timePickerFragment = supportFragmentManager.findFragmentByTag(getTimePickerTag());
            if (timePickerFragment instanceof MaterialTimePicker) {
                MaterialTimePicker timePicker = (MaterialTimePicker) timePickerFragment;
                timePicker.addOnPositiveButtonClickListener(v -> onTimeSet(timePicker));
            }
        }
    }

    private void showDatePickerDialog() {
        Calendar availableCalendar = Calendar.getInstance();
        Calendar savedDate = Calendar.getInstance();
        // MaterialDatePicker works in UTC milliseconds, so the local day is copied into a UTC
        // calendar to get the picker's value.
        Calendar selectedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        // With no date set, today's local date is used as the month to open at.
        if (date != DATE_UNSET) {
            savedDate.setTimeInMillis(date);
        } else {
            savedDate.setTime(availableCalendar.getTime());
        }

        // Only year, month and day are copied; the other fields of selectedCalendar keep what
        // getInstance gave them.
        selectedCalendar.set(savedDate.get(Calendar.YEAR), savedDate.get(Calendar.MONTH), savedDate.get(Calendar.DAY_OF_MONTH));
        long start = selectedCalendar.getTimeInMillis();

        Context context = getContext();
        if (context instanceof FragmentActivity) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

            // A selection is preset only for a stored date, so an unanswered question opens at
            // today with nothing selected.
            if (date != DATE_UNSET) {
                builder.setSelection(start);
            }
            final CalendarConstraints.Builder constraintBuilder = new CalendarConstraints.Builder();
            constraintBuilder.setOpenAt(start);
            builder.setCalendarConstraints(constraintBuilder.build());

            final MaterialDatePicker<Long> datePicker = builder.build();
            datePicker.addOnPositiveButtonClickListener(this::onDateSelected);
            // Shown under the question's tag so that setupListeners can find it again.
            datePicker.show(((FragmentActivity) context).getSupportFragmentManager(), getDatePickerTag());
        }
    }

    private void onDateSelected(long selection) {
        // DateFormatter.parseDatePickerSelection turns the picker's selection into the stored
        // value, which formatDate then displays.
        date = DateFormatter.parseDatePickerSelection(selection);
        formatDate(date);
    }

    private void onTimeSet(MaterialTimePicker timePicker) {
        int hour = timePicker.getHour();
        int min = timePicker.getMinute();
        // new LocalTime() starts from the current time, so only the hour and minute come from the
        // dialog. The seconds and milliseconds are the current ones.
        localTime = new LocalTime().withHourOfDay(hour).withMinuteOfHour(min);
        // Today's date is attached only to give formatTime full millis; the stored date is left
        // untouched.
        formatTime(DateTime.now().withTime(localTime).getMillis());
    }

    private void showTimePickerDialog() {
        LocalTime answer;
        if (localTime != null) {
            // Copies the stored time so the dialog opens on it; unanswered questions open at the
            // current time.
            answer = new LocalTime(localTime);
        } else {
            answer = LocalTime.now();
        }

        MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                .setHour(answer.getHourOfDay())
                .setMinute(answer.getMinuteOfHour())
                .build();
        timePicker.addOnPositiveButtonClickListener(v -> onTimeSet(timePicker));

        String timePickerTag = getTimePickerTag();
        // Uses the same tag scheme as the date picker, which lets setupListeners reattach
        // onTimeSet.
        timePicker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), timePickerTag);
    }

    private void formatDate(long millis) {
        datePickerField.setText(DateFormatter.formatDatePickerOutput(getContext(), millis));
        // Clearing the content description lets accessibility services read the shown date instead
        // of the empty-field label set by clearDate.
        datePickerField.setContentDescription(null);
    }

    private void formatTime(long millis) {
        timePickerField.setText(DateFormatter.formatTimePickerOutput(getContext(), millis));
        timePickerField.setContentDescription(null);
    }

    private void setAnswer() {
        if (prompt.getAnswerValue() != null) {
            DateTime dateTime = new DateTime(((Date) prompt.getAnswerValue().getValue()).getTime());
            // Read-only answers show the full date-time in the date field alone and hide the time
            // field; date and localTime stay unset.
            if (prompt.isReadOnly()) {
                datePickerField.setText(DateFormatter.formatDateTime(getContext(), dateTime.getMillis()));
                timePickerField.setVisibility(GONE);
            } else {
                // Both halves come from the same saved instant, so the fields show the saved day
                // and time.
                date = dateTime.toDate().getTime();
                localTime = dateTime.toLocalTime();
                formatTime(dateTime.getMillis());
                formatDate(dateTime.getMillis());
            }
        } else {
            // With no saved answer, both halves are reset and the fields get their empty-state
            // descriptions.
            clearAnswer();
        }
    }

    @Override
    public void clearAnswer() {
        clearDate();
        clearTime();
    }

    private void clearTime() {
        localTime = null;
        timePickerField.setText("");
        // Only editable fields get the label description that stands in for the empty text.
        if (!prompt.isReadOnly()) {
            setClearedTimeContentDescription();
        }
    }

    private void clearDate() {
        date = DATE_UNSET;
        datePickerField.setText("");
        if (!prompt.isReadOnly()) {
            setClearedDateContentDescription();
        }
    }

    private void setClearedTimeContentDescription() {
        timePickerField.setContentDescription(getContext().getString(R.string.date_time_field_time_label));
    }

    private void setClearedDateContentDescription() {
        datePickerField.setContentDescription(getContext().getString(R.string.date_time_field_date_label));
    }

    @Override
    public IAnswerData getAnswer() {
        clearFocus();

        boolean isDateUnset = date == DATE_UNSET;
        boolean isTimeUnset = localTime == null;
        // Returns null only when both halves are unset; one set half is enough for an answer.
        if (isDateUnset && isTimeUnset) {
            return null;
        }

        // The missing half is filled and stored in the field, so later calls return the same day
        // or time instead of refreshing it.
        if (isDateUnset) {
            date = LocalDate.now().toDate().getTime();
        }

        if (isTimeUnset) {
            localTime = LocalTime.now();
        }

        // Starts from now, sets localTime's fields, then replaces the date with the local day of
        // date, in the default time zone. For example, a stored day plus a 14:05 time gives that
        // day at 14:05, with localTime's seconds.
        DateTime dateTime = new DateTime()
                .withTime(localTime)
                .withDate(LocalDate.fromDateFields(new Date(date)));

        return new DateTimeData(dateTime.toDate());
    }

    /**
     * Only hides the soft keyboard, as neither field accepts typed input.
     */
    @Override
    public void setFocus(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Long presses are routed to both fields rather than to the widget itself.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        datePickerField.setOnLongClickListener(l);
        timePickerField.setOnLongClickListener(l);
    }

    @Override
    public void cancelLongPress() {
        // Forwards the cancel to both fields, which hold the long-click listeners.
        super.cancelLongPress();
        datePickerField.cancelLongPress();
        timePickerField.cancelLongPress();
    }
}
