/*
 * A form field where the user picks a month and year in a dialog, shown as an expiry-style date.
 * The value travels as the string "month year" with a 0-based month, so "4 Y" means May. setValue
 * parses that string into the month and year fields and renders the display text. showPickerDialog
 * reads the same fields to preselect the dialog and falls back to the current date while they are
 * still -1. The dialog's listener feeds the choice back through setValue.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.dialogs.FormMonthYearPickerDialog;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Calendar;

import org.raltalor.collect.android.views.CreditCardView;

public class FormMonthYearPicker extends FormPicker {
    /**
     * -1 means no value has been parsed yet. In that case showPickerDialog uses the current month
     * or year.
     */
    private int month = -1;
    private int year = -1;
    /**
     * Kept for string lookups and for the dialog's fragment manager, so it must be a
     * FragmentActivity.
     */
    private final Context context;
    // The dialog reports a 1-based month; the stored value is 0-based.
    private final DatePickerDialog.OnDateSetListener listener =
            (view, year, month, day) -> setValue((month - 1) + " " + year);

    public FormMonthYearPicker(Context context, String propertyName, String hint, SpannableStringBuilder labelText,
                               boolean required, int position, String resultsKey) {
        super(context, propertyName, hint, labelText, required, position, resultsKey);
        this.context = context;
        setValue(null);
    }

    @Override
    protected void showPickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // Converts to the 1-based month the dialog works with: stored 11, or December, becomes 12.
        final int currentMonth = (month < 0 ? calendar.get(Calendar.MONTH) : month) + 1;
        final int currentYear = (year < 0 ? calendar.get(Calendar.YEAR) : year);
        FormMonthYearPickerDialog dialog = FormMonthYearPickerDialog
                .newInstance(currentMonth, currentYear);
        dialog.setListener(listener);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    @Override
    public void setValue(String value) {
        String result;
        // Null or empty input shows the "none set" text and leaves month and year as they were.
        if (StringUtil.isNullOrEmpty(value)) {
            result = context.getString(R.string.month_year_none_set);
        } else {
            // Expects two space-separated integers. Fewer parts or non-numeric text makes the
            // indexing or parseInt throw.
            String[] values = value.split(" ");
            month = Integer.parseInt(values[0]);
            year = Integer.parseInt(values[1]);
            result = CreditCardView.formatExpireDate(context, month, year);
        }

        setEditTextValue(result);
    }

    @Override
    public String getValue() {
        // Returns "-1 -1" until a value has been parsed.
        return month + " " + year;
    }

    @Override
    protected boolean validateValue(ErrorCallback callback) {
        return false;
    }

}
