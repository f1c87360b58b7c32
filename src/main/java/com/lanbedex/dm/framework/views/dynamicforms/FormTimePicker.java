/*
 * Provides a time form field that opens a MaterialTimePicker, keeps the picked time as a Joda
 * LocalTime, and shows it formatted through setEditTextValue. showPickerDialog builds the dialog
 * under a tag derived from the property name. onTimeSet, reached from the positive button, stores
 * the time, revalidates and notifies the optional listener. The constructor looks up the same tag,
 * so a dialog already held by the fragment manager still routes its result here. setValue and
 * getValue convert between the stored time and a string through DateUtil.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.material.timepicker.MaterialTimePicker;

import org.joda.time.LocalTime;

public class FormTimePicker extends FormPicker {

    private final Context context;
    private LocalTime time;
    private FormTimePickerListener formTimePickerListener;
    private boolean allowClear = true;

    public FormTimePicker(Context context, String propertyName, String hint, SpannableStringBuilder displayText, boolean isMandatoryField, int position, String resultsKey) {
        super(context, propertyName, hint, displayText, isMandatoryField, position, resultsKey);
        this.context = context;
        time = null;

        // A picker restored by the fragment manager keeps its tag but not its listener, so the
        // listener is attached again here.
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment fragmentByTag =  manager.findFragmentByTag(getTimePickerTag(propertyName));
            if(fragmentByTag instanceof MaterialTimePicker) {
                final MaterialTimePicker picker = (MaterialTimePicker) fragmentByTag;
                picker.addOnPositiveButtonClickListener(view -> onTimeSet(picker));
            }
        }
    }

    @Override
    protected void showPickerDialog() {

        // With no time set, the picker opens at the current time.
        LocalTime initialTime = (time == null) ? LocalTime.now() : time;

        final MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setHour(initialTime.getHourOfDay())
                .setMinute(initialTime.getMinuteOfHour())
                .build();
        picker.addOnPositiveButtonClickListener(view -> onTimeSet(picker));
        String tag = getTimePickerTag(getPropertyName());

        // The context must be a FragmentActivity; otherwise the cast throws.
        picker.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
    }

    private void onTimeSet(MaterialTimePicker view) {
        int hourOfDay = view.getHour();
        int minute = view.getMinute();
        // Starts from the current time, overwrites hour and minute and zeroes the seconds; picking
        // 14:05 gives hour 14, minute 5, second 0.
        time = new LocalTime()
                .withHourOfDay(hourOfDay)
                .withMinuteOfHour(minute)
                .withSecondOfMinute(0);

        setEditTextValue(new DateUtil().getFormattedTime(context, time));
        isFieldValid(true, null);

        if (formTimePickerListener != null) {
            // Requires setFormField to have been called, since the field id is read from the form
            // field.
            formTimePickerListener.afterTimeSet(getFormField().getFieldID(), time);
        }
    }

    private String getTimePickerTag(String propertyName) {
        // The tag is unique per property, for example "time_start" for property "start", so the
        // constructor can find this field's dialog.
        return "time_" + propertyName;
    }

    @Override
    public void setValue(String value) {

        String formattedDate = null;
        // Null or empty input clears both the time and the text; any other value is parsed with
        // DateUtil and shown formatted.
        if (StringUtil.isNullOrEmpty(value)) {
            time = null;
        } else {
            time = DateUtil.parseStringAsTime(value);
            formattedDate = new DateUtil().getFormattedTime(context, time);
        }
        setEditTextValue(formattedDate);
    }

    @Override
    public String getValue() {
        // An unset time is reported as the empty string rather than null.
        if (time == null) {
            return "";
        }
        return DateUtil.parseTimeAsString(time);
    }

    public LocalTime getTime() {
        return time;
    }

    @Override
    protected boolean validateValue(ErrorCallback errorCallback) {
        // Any time, including none, is valid; the call only clears an error left from earlier.
        hideError();
        return true;
    }

    public void setFormTimePickerListener(FormTimePickerListener formTimePickerListener) {
        this.formTimePickerListener = formTimePickerListener;
    }

    @Override
    protected boolean canClear() {
        return true;
    }

    public interface FormTimePickerListener {

        void afterTimeSet(String formId, LocalTime time);
    }
}
