/*
 * Builds an AlertDialog with two NumberPickers for month and year, seeded from the month and year
 * that newInstance stores in the arguments. OK sends the chosen year and month to the listener
 * given to setListener, as an OnDateSetListener call with a null view and day 0. Cancel just
 * closes the dialog. The listener is held only in this instance, not in the arguments, so it must
 * be set before OK is pressed.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanbedex.dm.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A generic form dialog fragment to select a month and year. Set a listener before
 * showing the dialog fragment to receive the result through
 * DatePickerDialog.OnDateSetListener - day should just be ignored.
 */
public class FormMonthYearPickerDialog extends DialogFragment {

  private static final String MONTH = "month";
  private static final String YEAR = "year";
  private DatePickerDialog.OnDateSetListener listener;
  /**
   * The selectable years run from the current year to ten years later.
   */
  private static final int MAX_YEAR_OFFSET = 10;
  private static final int MAX_MONTH = 12;
  private static final int MIN_MONTH = 1;

  public static FormMonthYearPickerDialog newInstance(final int month, final int year) {
    FormMonthYearPickerDialog instance = new FormMonthYearPickerDialog();
    Bundle arguments = new Bundle();

    arguments.putInt(MONTH, month);
    arguments.putInt(YEAR, year);
    instance.setArguments(arguments);

    return instance;
  }

  public void setListener(final DatePickerDialog.OnDateSetListener listener) {
    this.listener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    LayoutInflater inflater = requireActivity().getLayoutInflater();
    Calendar calendar = Calendar.getInstance();
    View dialog = inflater.inflate(R.layout.month_year_picker, null);
    NumberPicker monthPicker = dialog.findViewById(R.id.month_picker);
    NumberPicker yearPicker = dialog.findViewById(R.id.year_picker);
    // Months are zero-padded, so 3 shows as 03.
    monthPicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
    // Shows the year with two digits
    yearPicker.setFormatter(value -> {
      try {
        // Example: 2031 is parsed as a four-digit year and reformatted with yy to show 31.
        Date date = new SimpleDateFormat("yyyy", Locale.getDefault()).parse(String.valueOf(value));
        return new SimpleDateFormat("yy", Locale.getDefault()).format(date);
      } catch (ParseException e) {
        // Wrapped as unchecked because the formatter callback cannot throw checked exceptions.
        throw new RuntimeException(e);
      }
    });

    Bundle arguments = getArguments();

    monthPicker.setMinValue(MIN_MONTH);
    monthPicker.setMaxValue(MAX_MONTH);
    // The month argument is expected 1-based, matching the 1 to 12 range.
    monthPicker.setValue(arguments.getInt(MONTH));
    monthPicker.setWrapSelectorWheel(false);

    int yearOffset = calendar.get(Calendar.YEAR);

    yearPicker.setMinValue(yearOffset);
    yearPicker.setMaxValue(yearOffset + MAX_YEAR_OFFSET);
    // The year argument should lie between the current year and ten years on, since earlier years
    // are outside the picker range.
    yearPicker.setValue(arguments.getInt(YEAR));
    yearPicker.setWrapSelectorWheel(false);

    builder.setView(dialog)
        .setPositiveButton(R.string.ok, (dialogInterface, i) ->
            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0)
        )
        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> getDialog().cancel());

    return builder.create();
  }
}
