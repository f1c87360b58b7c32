package com.lanbedex.dm.framework.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import org.joda.time.LocalTime;
import org.raltalor.collect.android.utilities.DeviceUtils;

public class FormTimePicker extends FormPicker {
    private final Context context;
    private FormTimePickerListener formTimePickerListener;
    private LocalTime time;
    private boolean allowClear = true;

    public FormTimePicker(Context context, String fieldId, String fieldHint, SpannableStringBuilder fieldLabel,
                          boolean isMandatory, int fieldPosition) {
        super(context, fieldId, fieldHint, fieldLabel, isMandatory, fieldPosition);
        this.context = context;

        // Starts with no time, so getValue stays empty until the user picks one.
        time = null;
    }

    @Override
    protected void showPickerDialog() {
        // With no time set, the dialog opens at the current time.
        LocalTime initialTime = (time == null) ? LocalTime.now() : time;

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, DeviceUtils.getDatePickerDialogTheme(context),
                (timePicker, hour, minute) -> {
                    // Built on today's time, with seconds zeroed, so stored values depend only on
                    // hour and minute.
                    time = new LocalTime().withHourOfDay(hour).withMinuteOfHour(minute).withSecondOfMinute(0);
                    DateUtil dateUtil = new DateUtil();
                    setEditTextValue(dateUtil.getFormattedTime(context, time));
                    // Revalidates right away so a mandatory error goes away once a time is chosen.
                    isFieldValid(true, null);

                    if (formTimePickerListener != null) {
                        formTimePickerListener.afterTimeSet(getFormField().getFieldID(), time);
                    }
                }, initialTime.getHourOfDay(), initialTime.getMinuteOfHour(), DateFormat.is24HourFormat(context));

        if (allowClear) {
            String buttonText = context.getString(R.string.date_dialog_clear);
            timePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonText, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // The dialog is cancelled by hand, so the time-set callback never runs for a
                    // clear.
                    timePickerDialog.cancel();
                    setEditTextValue("");
                    time = null;

                    // Revalidating after a clear shows the mandatory error at once when the field
                    // is required.
                    isFieldValid(true, null);
                }
            });
        }

        timePickerDialog.show();
    }

    public void setAllowClear(boolean allowClear) {
        this.allowClear = allowClear;
    }

    @Override
    public void setValue(String value) {
        // An empty value clears both the time and the shown text.
        String formattedTime = null;
        if (StringUtil.isNullOrEmpty(value)) {
            time = null;
        } else {
            time = DateUtil.parseStringAsTime(value);
            DateUtil dateUtil = new DateUtil();
            formattedTime = dateUtil.getFormattedTime(context, time);
        }

        setEditTextValue(formattedTime);
    }

    @Override
    protected int getFieldDrawable() {
        return R.drawable.mini_clock;
    }

    @Override
    public String getValue() {
        // "" means no time is set, which the base check treats as empty.
        return (time == null) ? "" : DateUtil.parseTimeAsString(time);
    }

    /**
     * Get the selected time
     *
     * @return The selected time
     */
    public LocalTime getTime() {
        return time;
    }

    @Override
    protected boolean validateValue(ErrorCallback errorCallback) {
        // Any non-empty time is valid; an earlier error is cleared.
        hideError();
        return true;
    }

    public void setFormTimePickerListener(FormTimePickerListener formTimePickerListener) {
        this.formTimePickerListener = formTimePickerListener;
    }

    public interface FormTimePickerListener {
        void afterTimeSet(String fieldId, LocalTime time);
    }
}
