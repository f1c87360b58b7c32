/*
 * Form field that lets the user choose a month and year in a dialog and shows the choice as text.
 * The value travels as the string "month year" with a zero-based month. showPickerDialog seeds the
 * dialog from the stored fields or from today's date. The dialog's listener builds the value
 * string, and setValue parses it into the fields and formats the display.
 */
package com.lanbedex.dm.framework.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.dialogs.FormMonthYearPickerDialog;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Calendar;

import org.raltalor.collect.android.views.CreditCardView;

public class FormMonthYearPicker extends FormPicker {
    /**
     * Zero-based, like Calendar.MONTH. -1 means nothing has been chosen yet, so getValue returns
     * "-1 -1" before any value is set.
     */
    private int month = -1;
    private int year = -1;
    private final DatePickerDialog.OnDateSetListener listener;
    private final Context context;

    public FormMonthYearPicker(Context context, String property, String hint, SpannableStringBuilder labelText, boolean mandatoryField, int position) {
        super(context, property, hint, labelText, mandatoryField, position);
        this.context = context;
        listener = (view, year, month, dayOfMonth) -> {
            // Undoes the + 1 applied when seeding the dialog, e.g. a reported month of 3 is stored
            // as 2.
            String value = (month - 1) + " " + year;
            setValue(value);
        };
        setValue(null);
    }

    @Override
    protected void showPickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int month_temp = month < 0 ? calendar.get(Calendar.MONTH) : month;
        int year_temp = year < 0 ? calendar.get(Calendar.YEAR) : year;
        FormMonthYearPickerDialog dialog = FormMonthYearPickerDialog.newInstance(month_temp + 1, year_temp);
        dialog.setListener(listener);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    @Override
    public void setValue(String value) {
        EditText editText = getEditText();
        if (StringUtil.isNullOrEmpty(value)) {
            editText.setText(context.getString(R.string.month_year_none_set));
        } else {
            // Expects exactly two space-separated integers, as built by the listener or returned
            // by getValue.
            String[] parts = value.split(" ");
            month = Integer.valueOf(parts[0]);
            year = Integer.valueOf(parts[1]);
            editText.setText(CreditCardView.formatExpireDate(context, month, year));
        }
    }

    @Override
    public String getValue() {
        return month + " " + year;
    }

    @Override
    protected boolean validateValue(ErrorCallback callback) {
         return false;
    }
}
